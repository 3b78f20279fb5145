/*
 * Recognizes an outpatient fee invoice from the first loaded image and lists its fields as text
 * lines. onImagesLoaded stores the paths and calls recognize, which runs the suspending request
 * and then binds the listener and reports the outcome. Unlike the detail module, it keeps the
 * whole response, so getPageList can add province and invoice-type lines before the InvoiceInfo
 * lines. setupViews fills the adapter from getPageList. getContent saves the adapter's lines as a
 * JSON array, which getPageList parses back when a document exists.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.document.InvoiceInfo
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.InvoiceOcrResponse
import com.tools.app.net.requestBody
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * 门诊收费单子
 */
class OcrMedicalInvoiceModule(tag: String, context: Context) :
    OcrModule(tag, context) {
    /**
     * The whole recognition response. A non-null value counts as success even when its wordsResult
     * is null.
     */
    private var invoiceResponse: InvoiceOcrResponse<InvoiceInfo>? = null
    /**
     * Set only by getPreviewView. Until that runs, setupViews and generatePdf do nothing.
     */
    private var listBinding: ListBinding? = null
    /**
     * Holds the lines shown in the list and returned by getContent. It stays empty until
     * setupViews fills it.
     */
    private val adapter = GeneralResultAdapter()

    override fun onImagesLoaded(imagePaths: ArrayList<String>) {
        this.imagePaths = imagePaths
        recognize()
    }

    override fun setupViews() {
        // The adapter is filled before the null check on listBinding, so the content is available
        // without a preview view.
        adapter.setItems(getPageList())
        listBinding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun generatePdf() {
        listBinding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        // Cannot be null here because it was assigned just above.
        return listBinding!!.root
    }


    override fun getActionView(): View {
        val footer =
            LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // The footer binding is kept in exportViews as well as returned.
        exportViews = footer
        return footer.root
    }

    override fun getBottomView(): View {
        // Stores the new binding as a side effect before returning its root.
        return createBinding().also { binding = it }.root
    }

    override fun getPageList(): List<String> {
        val result = mutableListOf<String>()

        // Content from a saved document takes precedence over the latest recognition.
        if (hasDocument()) {
            try {
                // Invalid JSON is printed and leaves the list empty.
                result.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            invoiceResponse?.let {
                // For example, a response with a province and an invoice type but no wordsResult
                // yields exactly these two lines.
                result.add("省市:${it.province}")
                result.add("票据种类:${it.invoiceType}")
                it.wordsResult?.let { info ->
                    result.addAll(info.toDisplayLines())
                }
            }
        }
        return result
    }

    private suspend fun request(): Boolean {
        val paths = imagePaths ?: return false
        // Only the first image is sent. An empty list throws here, so the coroutine fails and the
        // listener hears false.
        val imageBase64 = encodeImageParam(paths[0])
        val imgSize = ActivityCleaner.fileSize(File(paths[0]))
        LogUtils.log("filesize:$imgSize")

        val data = "image=$imageBase64"
        this.invoiceResponse = getBaiduApi().medicalInvoice(data.toUrlEncodedRequestBody())
            .requestBody()

        // Only a null response fails here. Fields inside the response are not checked.
        return this.invoiceResponse != null
    }


    private fun recognize() {
        //启动识别请求，完成后在回调中处理结果
        ::request.startCoroutine(object : Continuation<Boolean> {
            override fun resumeWith(result: Result<Boolean>) {
                // A thrown request is reported to the listener as false.
                if (result.isSuccess) {
                    val res = result.getOrDefault(false)
                    if (res) {
                        // The listener is bound only after a successful request.
                        bindListener()
                    }
                    // Like the detail module, a false result is still passed on to the listener.
                    listener?.onDocumentLoaded(res)

                } else listener?.onDocumentLoaded(false)
            }

            // When the request suspends, its resumptions are dispatched to the main thread, where
            // the listener is then called.
            override val context: CoroutineContext
                get() = Dispatchers.Main

        })
    }

    override fun getContent(): String {
        return listToJsonArray(adapter.getItems()).toString()
    }


}
