/*
 * Recognizes a landmark in a picture and presents its result map as a list. Loading images
 * launches a coroutine that encodes the first path, calls recognizeLandmark and stores the reply
 * in landmarkResult. Back on the main dispatcher, the coroutine binds listeners on success and
 * tells the listener whether a result came back. setupViews can restore landmarkResult from a
 * saved document's JSON before handing getResultMap entries to the adapter. getContent and
 * getPageList derive their export text from that same object.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.CurrencyResultAdapter
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.CurrencyResult
import app.document.EmptyLandmarkResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageLandmarkModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Null until recognized or restored; while null, getPageList passes null to mapToList and
     * getContent yields the JSON literal null.
     */
    private var landmarkResult: CurrencyResult? = null

    private var listBinding: ListBinding? = null

    private var resultBinding: ResultBinding? = null

    override fun onImagesLoaded(image: ArrayList<String>) {
        this.imagePaths = image
        this.startRecognize()
    }

    override fun setupViews() {
        if (this.hasDocument()) {
            val gson = Gson()
            // Stored JSON is read back into an EmptyLandmarkResult, replacing any result a request
            // already set.
            this.landmarkResult = gson.fromJson(document?.content, EmptyLandmarkResult::class.java)
        }
        // With no result, a fresh EmptyLandmarkResult is used, so the adapter is still attached
        // and shows whatever that object's getResultMap returns.
        val result = this.landmarkResult ?: EmptyLandmarkResult()
        this.listBinding?.let {
            val adapter = CurrencyResultAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            adapter.setItems(result.getResultMap())
        }
    }

    override fun generatePdf() {
        this.listBinding?.let {
            commonGeneratePdf(it.recyclerView)
        }
    }

    override fun getPreviewView(): View {
        val binding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        this.listBinding = binding
        return binding.root
    }

    override fun getActionView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        exportViews = binding
        return binding.root
    }

    override fun getBottomView(): View {
        val binding = ResultBinding.inflate(LayoutInflater.from(context), null, false)
        this.resultBinding = binding
        return binding.root
    }

    override fun getContent(): String {
        return Gson().toJson(landmarkResult)
    }

    override fun getPageList(): List<String> {
        return mapToList(landmarkResult?.getResultMap())
    }

    private suspend fun request(): Boolean {
        this.imagePaths?.let {
            // Only the first image path is sent; with an empty list this index throws and
            // resumeWith reports false.
            val image = encodeImageParam(it[0])
            val params = "baike_num=1&&image=${image}"
            val requestBody = params.toUrlEncodedRequestBody()
            val call = getBaiduApi().recognizeLandmark(requestBody)
            this.landmarkResult = call.requestBaidu()
            // Success means only a non-null reply; its contents are not inspected.
            return this.landmarkResult != null
        }
        return false
    }

    private fun startRecognize() {
        this::request.startCoroutine(object : Continuation<Boolean> {

            // Using the main dispatcher here lets the completion touch views and the listener
            // directly.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            override fun resumeWith(result: Result<Boolean>) {
                // If request throws, bindListener does not run and onDocumentLoaded reports false.
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    // bindListener runs only on success, while onDocumentLoaded always receives
                    // the outcome.
                    success.takeIf { it }?.let {
                        bindListener()
                    }
                    listener?.onDocumentLoaded(success)
                } else listener?.onDocumentLoaded(false)
            }
        })
    }

}
