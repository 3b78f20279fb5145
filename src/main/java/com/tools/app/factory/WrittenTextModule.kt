/*
 * Recognizes handwriting in the first loaded image and shows each recognized line as a row in a
 * RecyclerView list. onImagesLoaded stores the raw JSON response and reports success or failure to
 * the listener. setupViews then loads getPageList into the adapter and attaches it to the list
 * created by getPreviewView. Rows come from a saved document's JSON array when hasDocument() is
 * true, and otherwise from each words_result entry of the response. getContent writes the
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
 * 手写文字识别模块
 */
class WrittenTextModule(tag: String, context: Context) :
    OcrModule(tag, context) {

    /**
     * Null until a response arrives or setResultJson is called; while it is null and there is no
     * saved document, getPageList returns an empty list.
     */
    private var resultJson: String? = null
    private var listBinding: ListBinding? = null
    private val adapter = GeneralResultAdapter()

    override fun onImagesLoaded(images: ArrayList<String>) {
        imagePaths = images
        val param = OcrRequestParams()
        // Only the first image is recognized; every path is still kept in imagePaths.
        param.setImageFile(File(images[0]))
        OCR.getInstance(context).recoginzeWrittenText(param, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult?) {
                LogUtils.log("onResult:${result?.jsonRes}")
                // Stored as received, so it is null when the result or its jsonRes is null.
                resultJson = result?.jsonRes
                bindListener()
                listener?.onDocumentLoaded(true)
            }

            override fun onError(error: OCRError?) {
                LogUtils.log("onError:${error?.errorCode}")
                // On failure resultJson keeps its previous value and the listener gets false.
                listener?.onDocumentLoaded(false)
            }
        })
    }

    override fun setupViews() {
        adapter.setItems(getPageList())
        listBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@WrittenTextModule.context)
            adapter = this@WrittenTextModule.adapter
        }
    }



    override fun generatePdf() {
        // Returns without exporting until getPreviewView has created listBinding.
        commonGeneratePdf(listBinding?.recyclerView ?: return)
    }

    override fun getPreviewView(): View {
        // Replaces any earlier binding, so later setupViews and generatePdf calls act on the view
        // returned here.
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
        if (hasDocument()) {
            try {
                result.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                // A saved document that fails to parse gives an empty list, with no fallback to
                // the response.
                e.printStackTrace()
            }
        } else {
            resultJson?.let {
                // Each entry of the words_result array becomes one row in the same order, so a
                // response with two entries gives two rows.
                val jsonArray = JSONObject(it).getJSONArray("words_result")
                for (i in 0 until jsonArray.length()) {
                    // An entry without a words field still adds a row, as an empty string.
                    val words = jsonArray.optJSONObject(i).optString("words")
                    result.add(words)
                }
            }
        }
        return result
    }

    override fun getContent(): String {
        // Reads the adapter, so the output reflects what setupViews last loaded, not resultJson
        // directly.
        return listToJsonArray(adapter.getItems()).toString()
    }

    fun setResultJson(resultJson: String?) {
        this.resultJson = resultJson
    }
}
