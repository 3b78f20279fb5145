/*
 * Runs basic general text recognition on the first loaded image and shows each recognized word
 * entry as a row in a RecyclerView list. onImagesLoaded stores the SDK result and reports success
 * or failure to the listener. setupViews then fills the adapter from getPageList and attaches it
 * to the list that getPreviewView created. Rows come from a saved document's JSON array when
 * hasDocument() is true, and from the stored result otherwise. getContent writes the adapter's
 * current items back out as a JSON array.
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
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.LogUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONException

/**
 * 通用文字识别模块
 */
class GeneralTextModule(tag: String, context: Context) :
    OcrModule(tag, context) {

    /**
     * Set by the recognition callback or by setGeneralResult, and read by getPageList only when
     * there is no saved document.
     */
    private var generalResult: GeneralResult? = null
    private var listBinding: ListBinding? = null
    /**
     * One adapter for the module's whole life, so getContent returns whatever items setupViews
     * last placed in it.
     */
    private val adapter = GeneralResultAdapter()

    override fun onImagesLoaded(images: ArrayList<String>) {
        imagePaths = images
        val param = GeneralBasicParams()
        // Only the first path is sent for recognition, while the whole list is still kept in
        // imagePaths.
        param.setImageFile(File(images[0]))
        OCR.getInstance(context).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult?) {
                LogUtils.log("onResult:${result?.wordList}")
                // The result is stored before the listener hears of success, so code run from that
                // notification can already read it through getPageList.
                generalResult = result
                bindListener()
                listener?.onDocumentLoaded(true)
            }

            override fun onError(error: OCRError?) {
                // On failure generalResult keeps its previous value and the listener gets false.
                LogUtils.log("onError:${error?.errorCode}")
                listener?.onDocumentLoaded(false)
            }
        })
    }

    override fun setupViews() {
        adapter.setItems(getPageList())
        // listBinding exists only after getPreviewView. Before that, only the adapter items are set.
        listBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@GeneralTextModule.context)
            adapter = this@GeneralTextModule.adapter
        }
    }

    override fun generatePdf() {
        // Skipped until getPreviewView has created listBinding.
        commonGeneratePdf(listBinding?.recyclerView ?: return)
    }

    override fun getPreviewView(): View {
        // Replaces any earlier binding, so setupViews and generatePdf act on the view most
        // recently returned here.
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
                // A saved array that fails to parse is logged and gives an empty list, with no
                // fallback to the recognition result.
                result.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // With neither a saved document nor a result, the page list is empty.
            generalResult?.let {
                for (word in it.wordList) {
                    result.add(word.toString())
                }
            }
        }
        return result
    }

    override fun getContent(): String {
        // Reads the adapter rather than generalResult, so the output depends on setupViews having
        // loaded the items.
        return listToJsonArray(adapter.getItems()).toString()
    }

    fun setGeneralResult(generalResult: GeneralResult?) {
        this.generalResult = generalResult
    }
}
