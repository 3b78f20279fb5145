/*
 * Recognizes currency in the first loaded image through the Baidu API, or restores a saved result
 * from the document, and lists its items. onImagesLoaded stores the paths and starts a coroutine
 * on the main dispatcher. When a result comes back, listeners are bound and the listener learns
 * the outcome. setupViews needs the listBinding that getPreviewView creates before it can show
 * anything. getPageList and getContent derive pages and JSON from the same result object.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.binding.ResultBinding
import app.document.CurrencyResult
import app.document.CurrencyResultData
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

/**
 * 货币识别模块 - 使用 Document API
 */
class OcrImageCurrencyModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * A single result object whose items feed the list. It is set by request or by setupViews from
     * the document and is null otherwise, in which case getContent produces the JSON text null.
     */
    private var results: CurrencyResult? = null
    private var listBinding: ListBinding? = null
    private var resultBinding: ResultBinding? = null

    override fun onImagesLoaded(image: ArrayList<String>) {
        // Stored first, since request reads imagePaths once the coroutine runs.
        this.imagePaths = image
        startRecognition()
    }

    private suspend fun request(): Boolean {
        // Only the first image is sent. A null path list returns false, while an empty list makes
        // get(0) throw instead, which is reported as false.
        val path = imagePaths?.get(0) ?: return false
        val params = "baike_num=1&&image=" + encodeImageParam(path)
        val call = getBaiduApi().recognizeCurrency(params.toUrlEncodedRequestBody())
        results = call.requestBaidu()
        // A null response keeps results null and makes this false.
        return results != null
    }

    private fun startRecognition() {
        suspend { request() }.startCoroutine(object : Continuation<Boolean> {
            // The main dispatcher makes the coroutine start and resume on the main thread, so the
            // UI work in resumeWith happens there.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // A thrown request reaches the listener as false. bindListener is called only when
            // results arrived.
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
            // Parsed as CurrencyResultData, which has to be a CurrencyResult to be assigned here.
            // A stored document overrides a result already in memory.
            results = gson.fromJson(document?.content, CurrencyResultData::class.java)
        }
        
        // 设置预览视图适配器
        results?.let { data ->
            listBinding?.let { binding ->
                val adapter = CurrencyResultAdapter()
                // Only the items of the result reach the adapter. Without an inflated preview,
                // nothing is bound.
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = adapter
                adapter.setItems(data.items)
            }
        }
    }

    override fun generatePdf() {
        // Skipped when getPreviewView has not run.
        listBinding?.let { binding ->
            commonGeneratePdf(binding.recyclerView)
        }
    }

    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        // Every call replaces the earlier binding, which later calls then use.
        return listBinding!!.root
    }

    override fun getActionView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        // Split and translate are hidden for this module, and the footer is handed to the base
        // class through exportViews.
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
        // Pages come from the items only. A null result passes null on to mapToList.
        return mapToList(results?.items)
    }

    override fun getContent(): String {
        // 将结果转换为 JSON 存储到 Document
        return Gson().toJson(results)
    }
}
