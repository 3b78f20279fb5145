/*
 * Recognizes ingredients in a picture and shows them as a list of names with scores. Loading
 * images starts a coroutine that encodes only the first path, posts it to recognizeIngredient and
 * keeps the parsed list in ingredients. The continuation then binds listeners on the main
 * dispatcher and reports the outcome through onDocumentLoaded. When a saved document exists,
 * setupViews rebuilds the same list from its JSON content, and getContent writes it back as JSON.
 * getPreviewView has to run before setupViews or generatePdf, because both skip their work while
 * listBinding is null.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.AnimalResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.apache.commons.collections4.map.LinkedMap

class OcrImageIngredientModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Null until a request or a stored document fills it; while null, setupViews attaches no
     * adapter and getContent yields the JSON literal null.
     */
    private var ingredients: List<AnimalResult>? = null

    private var listBinding: ListBinding? = null

    private var resultBinding: ResultBinding? = null

    override fun onImagesLoaded(image: ArrayList<String>) {
        this.imagePaths = image
        this.startRecognize()
    }

    override fun setupViews() {
        if (this.hasDocument()) {
            val gson = Gson()
            // The content is parsed as a JSON array of AnimalResult through the parameterized
            // type, replacing any list a request already stored.
            this.ingredients = gson.fromJson(document?.content, ParameterizedTypeImpl(
                AnimalResult::class.java))
        }
        val items = this.ingredients ?: return
        this.listBinding?.let {
            val adapter = ImageRecogResultAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            adapter.setItems(items)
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
        return Gson().toJson(ingredients)
    }

    override fun getPageList(): List<String> {
        return mapToList(this.toResultMap())
    }

    private suspend fun request(): Boolean {
        this.imagePaths?.let {
            // Only the first image path is sent; an empty list makes this index throw, which
            // reaches resumeWith as a failure and is reported as false.
            val image = encodeImageParam(it[0])
            val params = "baike_num=1&&image=${image}"
            val requestBody = params.toUrlEncodedRequestBody()
            val call = getBaiduApi().recognizeIngredient(requestBody)
            this.ingredients = call.requestBaidu()
            // A null reply counts as failure, while an empty list still counts as success.
            return this.ingredients != null
        }
        return false
    }

    /**
     * Keys follow response order. A repeated name keeps its first position but takes the later
     * score, so [(egg, 0.9), (egg, 0.4)] maps egg to "0.4".
     */
    fun toResultMap(): LinkedMap<String, String> {
        val result = LinkedMap<String, String>()
        this.ingredients?.forEach {
            result[it.name] = it.score.toString()
        }
        return result
    }

    private fun startRecognize() {
        // Dispatchers.Main in the continuation context makes the request resume, and resumeWith
        // run, on the main thread, so bindListener and the listener can touch views.
        this::request.startCoroutine(object : Continuation<Boolean> {

            override val context: CoroutineContext
                get() = Dispatchers.Main

            override fun resumeWith(result: Result<Boolean>) {
                // If request throws, bindListener does not run and onDocumentLoaded reports false.
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    // Listeners are bound only for a non-null result, but the outcome is reported
                    // in both cases.
                    success.takeIf { it }?.let {
                        bindListener()
                    }
                    listener?.onDocumentLoaded(success)
                } else listener?.onDocumentLoaded(false)
            }
        })
    }

}
