/*
 * Runs dish recognition on the first loaded image and shows the returned dishes in a list, or
 * restores them from a saved document. onImagesLoaded stores the paths and starts a coroutine that
 * calls requestDishes, which fills results. When that coroutine reports true, bindListener runs,
 * and the listener's onDocumentLoaded receives the outcome in every case. setupViews puts results
 * into a DishResultAdapter on the list inflated by getPreviewView, so getPreviewView must run
 * first for the list to be filled. getPageList and getContent both read the same results, as text
 * rows and as JSON.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.DishItem
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.DishResultAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageDishModule constructor(tag: String ,context: Context): OcrModule(tag,context) {
    
    /**
     * Returns false without a request when imagePaths is null. An empty path list throws at
     * get(0), which startRecognition receives as a failed result and reports as false. The outcome
     * is true whenever requestBaidu yields a non-null list, even an empty one.
     */
    private suspend fun requestDishes():Boolean{
        val imgPath = imagePaths?.get(0)?:return false
        val param = "baike_num=1&&image=${encodeImageParam(imgPath)}"
        val call = getBaiduApi().recognizeDish(param.toUrlEncodedRequestBody())
        results = call.requestBaidu()
        return results!=null
    }

    /**
     * Stays null until a request returns a list or setupViews parses a saved document. setupViews,
     * getPageList and getContent all read it.
     */
    private var results:List<DishItem>? = null
    
    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        startRecognition()
    }
    override fun setupViews() {
        if (hasDocument() ) {
            // Saved document content replaces any results from a request. Gson parses it using the
            // type that ParameterizedTypeImpl builds from DishItem.
            results = Gson().fromJson(document?.content,ParameterizedTypeImpl(DishItem::class.java))
        }
        // With no results, no adapter is attached and the list stays empty.
        results?:return
        // If getPreviewView has not run yet, listBinding is null and nothing is bound.
        listBinding?.apply {
            val adapter = DishResultAdapter()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            adapter.setItems(results!!)
        }
    }
    override fun generatePdf() {
        listBinding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    private var listBinding:ListBinding?=null
    override fun getPreviewView(): View {
        val binding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        this.listBinding = binding
        return binding.root
    }
    override fun getActionView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // This module offers no split or translate action, so those footer items are hidden.
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        exportViews = binding
        return binding.root
    }

    private var summaryBinding: ResultBinding?=null
    override fun getBottomView(): View {
        val binding = ResultBinding.inflate(LayoutInflater.from(context), null, false)
        this.summaryBinding = binding
        return binding.root
    }

    override fun getPageList(): List<String> {
        val texts = mutableListOf<String>()
        results?.let { dishItems ->
            for (item in dishItems) {
                // Each dish gives one tab-separated row ending in a newline. The unit suffix is
                // appended straight after the calorie figure, with no separator.
                val line = item.name + "\t" + item.score + "\t" + item.calorie + "\u5927\u5361/100g" + "\n"
                texts.add(line)
            }
        }
        return texts
    }

    private fun startRecognition() {
        // The context sets Dispatchers.Main as this coroutine's interceptor, so once the request
        // suspends, the rest, including resumeWith, continues on the main thread.
        suspend {
            requestDishes()
        }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext get() = Dispatchers.Main
            override fun resumeWith(result: Result<Boolean>) {
                // A thrown exception yields a failure, so getOrNull gives null and value falls
                // back to false.
                val success = result.isSuccess
                val value = result.getOrNull()?:false
                if (success && value) bindListener()
                // The listener always hears the outcome, false when no results came back or the
                // request threw.
                listener?.onDocumentLoaded(value)
            }
        })
    }

    override fun getContent(): String {
        // With no results, Gson writes the string null.
        return Gson().toJson(results)
    }

}
