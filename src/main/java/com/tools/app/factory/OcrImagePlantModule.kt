/*
 * Turns the first loaded image into a list of plant matches, either by uploading it for
 * recognition or by parsing a saved document's JSON. onImagesLoaded stores the image paths and
 * starts the request. When the request yields parsed results, bindListener runs and the listener
 * hears the outcome. setupViews fills the list from those results, getContent writes them back as
 * JSON, and getPageList flattens them into text lines.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.AnimalResult
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

/**
 * Recognises the first loaded image through the plant endpoint and shows each returned match as
 * one row of a list.
 */
class OcrImagePlantModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Set by getPreviewView. Until that has run, setupViews and generatePdf leave the list alone.
     */
    private var listBinding: ListBinding? = null
    private var resultBinding: ResultBinding? = null
    /**
     * Filled either by a successful request or by setupViews from a stored document. Null means
     * nothing has been recognised yet.
     */
    private var results: List<AnimalResult>? = null

    private suspend fun request(): Boolean {
        // Only the first path is sent. An empty list makes images[0] throw, and recognize reports
        // that to the listener as false.
        val images = imagePaths ?: return false
        val image = encodeImageParam(images[0])
        val requestBody = "baike_num=1&&image=${image}".toUrlEncodedRequestBody()
        val response = getBaiduApi().recognizePlant(requestBody)
        // Only non-null parsed results make the request count as a success.
        results = response.requestBaidu()
        return results != null
    }

    override fun onImagesLoaded(
        images: ArrayList<String>,
    ) {
        imagePaths = images
        recognize()
    }

    override fun setupViews() {
        // A stored document takes precedence over results kept from an earlier request, so a
        // reopened document shows its saved matches.
        if (hasDocument()) {
            val gson = Gson()
            results = gson.fromJson(
                document?.content,
                ParameterizedTypeImpl(AnimalResult::class.java)
            )
        }
        // With nothing to show, the list keeps whatever adapter it already had.
        val items = results ?: return
        listBinding?.let {
            val adapter = ImageRecogResultAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            adapter.setItems(items)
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
                // The base class keeps this footer as its export controls. Only split and
                // translate are hidden here.
                exportViews = this
            }
        return binding.root
    }

    override fun getBottomView(): View? {
        val binding = ResultBinding.inflate(LayoutInflater.from(context), null, false)
        resultBinding = binding
        return binding.root
    }

    override fun getPageList(): List<String> {
        val pages = mutableListOf<String>()
        // Each match becomes one tab-separated, newline-ended line. For example, name Rose,
        // category Plant and confidence 0.9 give "Rose\tPlant\t0.9\n". With no results the list is
        // empty.
        results?.forEach {
            pages.add("${it.name}\t${it.category}\t${it.confidence}\n")
        }
        return pages
    }

    /**
     * Runs request as a coroutine whose context is Dispatchers.Main. Code resuming after its
     * suspensions, including the listener calls below, is therefore dispatched to the main thread.
     */
    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // If request throws, the listener is told false and no refresh runs. On success the
            // listener is told either way, and the refresh happens only when results were parsed.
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
        // Mirrors the parse in setupViews so a saved document can be reloaded. Null results
        // serialise as the JSON text null.
        return Gson().toJson(results)
    }

}
