/*
 * Runs the OCR SDK's number recognition on the first image and waits for its callback inside
 * request. It keeps the raw JSON reply, and rows parses words_result from that JSON each time it
 * is called.
 */
package com.tools.app.factory

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 数字识别模块: one row per recognised line of digits of the first image.
 */
class OcrNumberModule(tag: String, context: Context) : ListResultModule(tag, context) {
    private var resultJson: String? = null

    override suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        val param = OcrRequestParams()
        param.setImageFile(File(images[0]))
        // suspendCoroutine turns the SDK callback into a suspension. An error resumes with null,
        // which makes rows empty and request return false.
        resultJson = suspendCoroutine { cont ->
            OCR.getInstance(context).recognizeNumbers(param, object : OnResultListener<OcrResponseResult> {
                override fun onResult(result: OcrResponseResult?) {
                    cont.resume(result?.jsonRes)
                }

                override fun onError(error: OCRError?) {
                    cont.resume(null)
                }
            })
        }
        return rows().isNotEmpty()
    }

    override fun rows(): List<String> {
        val words = JSONObject(resultJson ?: return emptyList()).optJSONArray("words_result")
            ?: return emptyList()
        // An entry without words gives an empty row; for example, [{"words":"12"},{}] yields
        // ["12", ""].
        return (0 until words.length()).map { words.optJSONObject(it)?.optString("words") ?: "" }
    }
}
