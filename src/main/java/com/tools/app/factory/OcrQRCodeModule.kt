package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OcrQRCodeModule(tag: String, context: Context) : OcrModule(tag, context) {
    var resultJson: String? = null
    var listBinding: ListBinding? = null
    val adapter = GeneralResultAdapter()

    /**
     * Only the first path is sent for recognition, so the list must hold at least one entry.
     */
    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        val params = OcrRequestParams()
        val file = File(image[0])
        params.imageFile = file
        OCR.getInstance(context).recognizeQrcode(params, object : OnResultListener<OcrResponseResult> {
            override fun onResult(ocrResponseResult: OcrResponseResult?) {
                LogUtils.log("onResult:${ocrResponseResult?.jsonRes}")
                // Stored before bindListener() and the listener run, because getPageList() builds
                // its rows from this when no document is loaded.
                resultJson = ocrResponseResult?.jsonRes
                bindListener()
                listener?.onDocumentLoaded(true)
            }

            override fun onError(e: OCRError?) {
                LogUtils.log("onError:${e?.errorCode}")
                // A failed request leaves resultJson as it was.
                listener?.onDocumentLoaded(false)
            }
        })
    }

    override fun setupViews() {
        adapter.setItems(getPageList())
        // The OCR callback may arrive off the main thread, so the list is set up on the main dispatcher
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            listBinding?.run {
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
            }
        }
    }

    override fun generatePdf() {
        listBinding?.run {
            commonGeneratePdf(recyclerView)
        }
    }

    /**
     * The binding is created here. Until this runs, setupViews() and generatePdf() touch no views.
     */
    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun getActionView(): View {
        return LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).run {
            exportViews = this
            root
        }
    }

    override fun getBottomView(): View {
        return createBinding().run {
            binding = this
            root
        }
    }

    /**
     * Rows from a loaded document take priority over the latest recognition, and a malformed
     * document yields an empty list. Otherwise each codes_result entry becomes one row holding its
     * type and then its text lines. A missing codes_result array gives no rows.
     */
    override fun getPageList(): List<String> {
        val list = ArrayList<String>()
        if (hasDocument()) {
            try {
                val contentJson = JSONArray(document?.content.toString())
                list.addAll(jsonArrayToList(contentJson))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            resultJson?.let {
                val jsonObject = JSONObject(it)
                val resultArray = jsonObject.optJSONArray("codes_result")
                resultArray?.apply {
                    for (i in 0 until this.length()) {
                        list.add(
                            "类型:" + this.optJSONObject(i)?.optString("type") + "\n" +
                                    // text is an array of strings, one line each.
                                    "内容:" + jsonArrayToList(this.optJSONObject(i).optJSONArray("text") ?: JSONArray()).joinToString("\n"))
                    }
                }
            }
        }
        return list
    }

    /**
     * Saves the rows as a JSON array, the form getPageList() parses back from document content.
     */
    override fun getContent(): String {
        return listToJsonArray(adapter.getItems()).toString()
    }
}
