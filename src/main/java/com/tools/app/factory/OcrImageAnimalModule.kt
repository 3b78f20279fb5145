/*
 * Recognizes an animal in the first loaded image through the Baidu API, or restores earlier
 * results from the saved document, and shows them as a list. onImagesLoaded stores the paths and
 * starts a coroutine on the main dispatcher that fills results, then binds listeners and reports
 * success to the listener. setupViews can fill the list only after getPreviewView has created
 * listBinding. getPageList and getContent turn the same results into tab-separated lines or into
 * JSON.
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
 * 动物识别模块 - 使用 Document API
 */
class OcrImageAnimalModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Filled either by the recognition response or by the list parsed back from the document.
     * While it is null, getPageList returns an empty list and getContent gives the JSON text null.
     */
    private var results: List<AnimalResult>? = null
    private var listBinding: ListBinding? = null
    private var resultBinding: ResultBinding? = null

    override fun onImagesLoaded(image: ArrayList<String>) {
        // The paths must be stored before starting, because request reads imagePaths when the
        // coroutine runs.
        this.imagePaths = image
        startRecognition()
    }

    private suspend fun request(): Boolean {
        // Only the first image is recognized. A null path list returns false, while an empty list
        // makes get(0) throw instead, which is reported as false.
        val path = imagePaths?.get(0) ?: return false
        val params = "baike_num=1&&image=" + encodeImageParam(path)
        val call = getBaiduApi().recognizeAnimal(params.toUrlEncodedRequestBody())
        results = call.requestBaidu()
        // An absent response leaves results null and makes the call report false.
        return results != null
    }

    private fun startRecognition() {
        suspend { request() }.startCoroutine(object : Continuation<Boolean> {
            // With the main dispatcher as context, the coroutine is dispatched to the main thread,
            // so bindListener and the listener callback run there.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // A thrown request counts as false. The listener always hears the outcome, but
            // bindListener runs only when results arrived.
            override fun resumeWith(result: Result<Boolean>) {
                result.getOrDefault(false).let { success ->
                    if (success) {
                        bindListener()
                    }
                    listener?.onDocumentLoaded(success)
                }
            }
        })
    }

    override fun setupViews() {
        // 从 Document 加载历史数据
        if (hasDocument()) {
            val gson = Gson()
            // A saved document replaces any results already in memory. The parameterized type
            // makes Gson build the list of AnimalResult that getContent wrote.
            results = gson.fromJson(document?.content, ParameterizedTypeImpl(AnimalResult::class.java))
        }
        
        // 设置预览视图适配器
        results?.let { items ->
            listBinding?.let { binding ->
                val adapter = ImageRecogResultAdapter()
                // This runs only when getPreviewView has already inflated listBinding, otherwise
                // nothing is shown. Each call sets a fresh layout manager and adapter.
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = adapter
                adapter.setItems(items)
            }
        }
    }

    override fun generatePdf() {
        // Does nothing when the preview view was never inflated.
        listBinding?.let { binding ->
            commonGeneratePdf(binding.recyclerView)
        }
    }

    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        // Each call inflates a new binding and replaces the previous one, so setupViews and
        // generatePdf work on the latest view.
        return listBinding!!.root
    }

    override fun getActionView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        // Split and translate stay hidden for these results. The binding is kept in exportViews
        // for the base module.
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        exportViews = binding
        return binding.root
    }

    override fun getBottomView(): View {
        resultBinding = ResultBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        return resultBinding!!.root
    }

    override fun getPageList(): List<String> {
        // Each result becomes one line, for example name cat, description d and probability 0.9
        // give cat, tab, d, tab, 0.9 and a newline.
        return results?.map { "${it.name}\t${it.description}\t${it.probability}\n" } ?: emptyList()
    }

    override fun getContent(): String {
        // 将结果转换为 JSON 存储到 Document
        return Gson().toJson(results)
    }
}
