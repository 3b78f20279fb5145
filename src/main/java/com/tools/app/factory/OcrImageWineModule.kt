/*
 * Recognises a wine from the first loaded image, or restores a saved result, and lists the items
 * of that single result. onImagesLoaded stores the paths and launches request through recognize. A
 * parsed result triggers bindListener and then the listener's callback. setupViews binds
 * result.items to the list once getPreviewView has created it, and getContent serialises the
 * result so it can be reloaded later.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.WineResult
import com.google.gson.Gson
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.CurrencyResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageWineModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var listBinding: ListBinding? = null
    private var resultBinding: ResultBinding? = null
    /**
     * A single result object whose items feed both the list and the page text. It stays null until
     * a request or a stored document supplies it.
     */
    private var result: WineResult? = null

    private suspend fun request(): Boolean {
        // Only the first path is uploaded. An empty path list throws at images[0], and that
        // reaches the listener as false.
        val images = imagePaths ?: return false
        val image = encodeImageParam(images[0])
        val requestBody = "baike_num=1&&image=${image}".toUrlEncodedRequestBody()
        val response = getBaiduApi().recognizeWine(requestBody)
        // A null parse leaves the result null, so the request counts as failed.
        result = response.requestBaidu()
        return result != null
    }

    override fun onImagesLoaded(
        images: ArrayList<String>,
    ) {
        imagePaths = images
        recognize()
    }

    override fun setupViews() {
        // Stored document content replaces any earlier result. It is parsed as one WineResult
        // object rather than as a list.
        if (hasDocument()) {
            val gson = Gson()
            result = gson.fromJson(
                document?.content,
                WineResult::class.java
            )
        }
        // Without a result the list is left untouched.
        val wineResult = result ?: return
        listBinding?.let {
            val adapter = CurrencyResultAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            adapter.setItems(wineResult.items)
        }
    }

    override fun generatePdf() {
        listBinding?.let {
            commonGeneratePdf(it.recyclerView)
        }
    }

    override fun getPreviewView(): View {
        val binding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        listBinding = binding
        return binding.root
    }

    override fun getActionView(): View {
        val binding = LayoutOcrTextResultFooterBinding
            .inflate(LayoutInflater.from(context), null, false)
            .apply {
                actionSplit.visibility = View.GONE
                actionTranslate.visibility = View.GONE
                // Hands this footer to the base class as its export controls, with split and
                // translate hidden.
                exportViews = this
            }
        return binding.root
    }


    override fun getBottomView(): View? {
        val binding = ResultBinding.inflate(LayoutInflater.from(context), null, false)
        resultBinding = binding
        return binding.root
    }

    /**
     * The coroutine's context is Dispatchers.Main. Code resuming after request's suspensions,
     * including the listener calls below, is therefore dispatched to the main thread.
     */
    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // A thrown request is reported to the listener as false. The refresh runs only when a
            // result was parsed.
            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    if (success) {
                        bindListener()
                    }
                    listener?.onDocumentLoaded(success)
                } else listener?.onDocumentLoaded(false)
            }
        })
    }

    override fun getContent(): String {
        // Counterpart of the parse in setupViews, so the saved text can be reloaded into the same
        // type.
        return Gson().toJson(result)
    }

    override fun getPageList(): List<String> {
        // Page text comes only from the result's items, not from any other field of the result.
        return mapToList(result?.items)
    }

}
