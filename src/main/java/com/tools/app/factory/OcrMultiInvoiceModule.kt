/*
 * Runs invoice recognition on the first loaded image and shows each recognized text as a row in a
 * list. onImagesLoaded stores the paths and starts a coroutine whose request call fills invoices;
 * on the main dispatcher the listener is then bound and told whether that worked. getPageList
 * feeds the adapter from a saved document's JSON array or from invoices, and getContent writes the
 * adapter items back as a JSON array, so content saved here reads back through getPageList.
 * getPreviewView must run before setupViews for the list to be attached.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.document.InvoiceItem
import com.tools.app.common.FileUtils
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.requestBaiduWords
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.LogUtils
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException

class OcrMultiInvoiceModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = GeneralResultAdapter()
    private var invoices: List<InvoiceItem>? = null
    //多票据识别
    private var listBinding: ListBinding? = null

    /**
     * Only the first image is sent, even when several are loaded. Returns false when no paths are
     * set or the response has no wordsResult; an empty wordsResult still counts as success and
     * yields an empty list.
     */
    private suspend fun request(): Boolean {
        val array = imagePaths ?: return false
        val path = array[0]
        val param = "image=" + path.encodeImageParam()
        LogUtils.log("filesize:" + FileUtils.getFileSize(File(array[0])))
        val response = getBaiduApi().recognizeInvoice(param.toUrlEncodedRequestBody()).requestBaiduWords()
        val words = response?.wordsResult
        if (words != null) {
            invoices = words
            return true
        }
        return false
    }

    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        //开始识别
        startRecognition()
    }

    override fun setupViews() {
        // Items are filled even while listBinding is null, so getContent still works before the
        // preview view exists.
        adapter.setItems(getPageList())
        listBinding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun generatePdf() {
        // Does nothing until getPreviewView has created the list.
        listBinding?.apply {commonGeneratePdf(recyclerView) }
    }

    override fun getPreviewView(): View {
        val binding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        listBinding = binding
        return binding.root
    }

    override fun getActionView(): View {
        return LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).apply {
            exportViews = this
        }.root
    }

    override fun getBottomView(): View {
        return createBinding().apply {
            binding = this
        }.root
    }

    /**
     * A saved document takes priority over fresh results. Content that is not a JSON array is
     * printed and leaves the returned list empty.
     */
    override fun getPageList(): List<String> {
        val lines = ArrayList<String>()
        if (hasDocument()) {
            try {
                val array = JSONArray(document?.content.toString())
                lines.addAll(jsonArrayToList(array))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            invoices?.forEach { lines.add(it.text) }
        }
        return lines
    }

    private fun startRecognition() {
        // The completion runs on the main dispatcher. When request throws, bindListener is not
        // called and the listener hears false.
        suspend {
            request()
        }.startCoroutine(Continuation(Dispatchers.Main) { result ->
            if (result.isSuccess) {
                //识别成功
                bindListener()
                // On success this passes request's own boolean, so a missing wordsResult reports
                // false even though the coroutine finished.
                listener?.onDocumentLoaded(result.getOrDefault(false))
            } else listener?.onDocumentLoaded(false)
        })
    }

    override fun getContent(): String {
        return listToJsonArray(adapter.getItems()).toString()
    }
}
