/*
 * Recognizes a license plate in the first loaded image and shows it as one two-line row: a plate
 * color label, then the plate number. onImagesLoaded keeps the raw JSON response as a string and
 * tells the listener whether recognition succeeded. setupViews loads getPageList into the adapter
 * and, once getPreviewView has created the list binding, attaches the adapter to its RecyclerView.
 * A saved document's JSON array takes priority over the raw response. getContent writes the
 * adapter's items back as a JSON array.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.LogUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 车牌识别模块
 */
class LicensePlateModule(tag: String, context: Context) :
    OcrModule(tag, context) {

    /**
     * Stays empty until a result arrives or setResultJson is called; an empty string makes
     * JSONObject throw, which getPageList catches, and it then returns an empty list.
     */
    private var resultJson = ""
    private var listBinding: ListBinding? = null
    private val adapter = GeneralResultAdapter()

    override fun onImagesLoaded(images: ArrayList<String>) {
        imagePaths = images
        val param = OcrRequestParams()
        // Only the first image is recognized, while all paths stay in imagePaths.
        param.setImageFile(File(images[0]))
        OCR.getInstance(context).recognizeLicensePlate(param, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult?) {
                LogUtils.log("onResult:${result?.jsonRes}")
                // A null jsonRes becomes the text "null", which also fails to parse later and
                // leaves the page list empty.
                resultJson = result?.jsonRes.toString()
                bindListener()
                listener?.onDocumentLoaded(true)
            }

            override fun onError(error: OCRError?) {
                LogUtils.log("onError:${error?.errorCode}")
                listener?.onDocumentLoaded(false)
            }
        })
    }

    override fun setupViews() {
        adapter.setItems(getPageList())
        // Does nothing to the view until getPreviewView has created listBinding; only the adapter
        // items are updated.
        listBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@LicensePlateModule.context)
            adapter = this@LicensePlateModule.adapter
        }
    }

    override fun generatePdf() {
        // Skipped until getPreviewView has created listBinding.
        commonGeneratePdf(listBinding?.recyclerView ?: return)
    }

    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun getActionView(): View {
        val actionBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportViews = actionBinding
        return actionBinding.root
    }

    override fun getBottomView(): View {
        val fullBinding = createBinding()
        binding = fullBinding
        return fullBinding.root
    }

    override fun getPageList(): List<String> {
        val result = ArrayList<String>()
        try {
            if (hasDocument()) {
                result.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } else {
                // A response without a words_result object produces no row.
                val wordsResult = JSONObject(resultJson).optJSONObject("words_result")
                val color = wordsResult?.optString("color")
                if (wordsResult != null) {
                    // For example, color "blue" with number "A12345" gives the row "蓝牌\nA12345"; a
                    // missing or unlisted color gets the 其他 label, and a missing number throws and
                    // is caught below.
                    result.add("${when (color) {
                            "yellow" -> "黄牌"
                            "blue" -> "蓝牌"
                            "white" -> "白牌"
                            "green" -> "绿牌"
                            else -> "其他"
                        }}\n${wordsResult.getString("number")}")
                }
            }
        } catch (e: JSONException) {
            // Rows are added only after parsing succeeds, so any JSON error here leaves the result
            // empty.
            e.printStackTrace()
        }
        return result
    }

    override fun getContent(): String {
        // Serializes the adapter's items, not resultJson, so it reflects what setupViews last
        // loaded.
        return listToJsonArray(adapter.getItems()).toString()
    }

    /**
     * Lets a caller supply a stored response instead of calling recognition; getPageList reads it
     * on its next call.
     */
    fun setResultJson(resultJson: String) {
        this.resultJson = resultJson
    }
}
