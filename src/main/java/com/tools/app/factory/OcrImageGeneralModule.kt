/*
 * Runs general image recognition on the first loaded image and lists the returned AnimalResult
 * items, or restores them from a saved document. onImagesLoaded stores the paths and calls
 * startRecognition, whose coroutine runs requestGeneral to fill results. When that outcome is
 * true, bindListener runs, and onDocumentLoaded hears the outcome either way. setupViews binds
 * results to an ImageRecogResultAdapter on the list from getPreviewView, so that view must be
 * created first. The footer from getActionView hides the split, translate and excel items, and its
 * export item toggles an export bar. getPageList turns results into tab-separated rows plus one
 * description, and getContent turns them into JSON.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.AnimalResult
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.common.isSkinIII
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import com.xagz.top.scanner.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageGeneralModule constructor(tag: String ,context: Context): OcrModule(tag,context) {
    
    /**
     * Returns false with no request when imagePaths is null. An empty path list throws at get(0),
     * which startRecognition treats as a failure and reports as false. Any non-null list from
     * requestBaidu, even an empty one, gives true.
     */
    private suspend fun requestGeneral():Boolean{
        val imgPath = imagePaths?.get(0)?:return false
        val param = "baike_num=1&&image=${encodeImageParam(imgPath)}"

        val call = getBaiduApi().recognizeGeneral(param.toUrlEncodedRequestBody())
        results = call.requestBaidu()
        return results!=null
    }

    /**
     * Stays null until a request returns a list or setupViews parses a saved document. setupViews,
     * getPageList and getContent all read it.
     */
    private var results:List<AnimalResult>? = null
    
    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        startRecognition()
    }
    override fun setupViews() {
        if (hasDocument() ) {
            // Saved document content overrides any request results. Gson parses it with the type
            // that ParameterizedTypeImpl builds from AnimalResult.
            results = Gson().fromJson(document?.content,ParameterizedTypeImpl(AnimalResult::class.java))
        }
        // Without results, no adapter is attached.
        results?:return
        // If getPreviewView has not run yet, listBinding is null and nothing is bound.
        listBinding?.apply {
            val adapter = ImageRecogResultAdapter()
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

    /**
     * Hides the export bar if it is visible, otherwise shows it. Under isSkinIII, when the export
     * item is a TextView, its right-hand drawable follows the state: ic_export_down after hiding
     * and ic_export_up after showing.
     */
    private fun toggleExport(binding: LayoutOcrTextResultFooterBinding, view: View){
        val exportBar = binding.exportExpand
        val exportItem = binding.actionExport
        if (exportBar.visibility == View.VISIBLE){
            exportBar.visibility = View.GONE
            if (exportItem is TextView && isSkinIII()){
                exportItem.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_export_down,0)
            }
        }
        else{
            exportBar.visibility = View.VISIBLE
            if (exportItem is TextView && isSkinIII()){
                exportItem.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_export_up,0)
            }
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
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        // Every tap flips the bar, so two taps restore its previous state.
        binding.actionExport.setOnClickListener {
            toggleExport(binding,it)
        }
        // Excel export is hidden here along with split and translate.
        binding.actionExcel.visibility = View.GONE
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
        results?.let { items ->
            items.forEach {
                // Each row is name, category and score joined by tabs, for example
                // "cat\tanimal\t0.9". Unlike the dish module's rows, these have no trailing
                // newline.
                texts.add(it.name + "\t" + it.category + "\t" + it.score)
            }
            // After all rows, the first result's description is added once, if present.
            val info = items.firstOrNull()?.info
            // Only the first item's description is used. Nothing is added when there are no items
            // or the first item has no info or description.
            info?.description?.let { text -> texts.add(text) }
        }
        return texts
    }

    private fun startRecognition() {
        suspend {
            requestGeneral()
        }.startCoroutine(object : Continuation<Boolean> {
            // Dispatchers.Main intercepts this coroutine, so after the request suspends,
            // resumeWith runs on the main thread.
            override val context: CoroutineContext get() = Dispatchers.Main
            override fun resumeWith(result: Result<Boolean>) {
                val success = result.isSuccess
                // A failed result gives null here, which becomes false, so an exception and an
                // empty outcome are reported the same way.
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
