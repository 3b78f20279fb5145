/*
 * Counts objects in an image by Base64-encoding the first image path, posting it as JSON to the
 * count API, and keeping the returned ItemCount list in countResults. The coroutine resumes on the
 * main dispatcher and reports through onDocumentLoaded. When the module is reopened from a saved
 * document, setupViews instead parses the stored JSON content back into countResults. Text output
 * is a single summary line of the summed counts, shared through the footer's share action, and PDF
 * generation does nothing.
 */
package com.tools.app.factory

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import app.binding.EmptyBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPreviewBinding
import app.document.ItemCount
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.net.countApi
import com.tools.app.net.requestCountResult
import com.tools.app.net.toJsonRequestBody
import com.xagz.top.scanner.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class ScanCountModule(tag: String, context: Context) : OcrModule(tag, context) {

    // ================= 数据状态 =================
    private var countResults: List<ItemCount>? = null

    val unit: String
        get() = "个"

    /**
     * 获取总数
     */
    val totalCount: Int
        get() {
            // Null and empty results both yield 0; otherwise the counts are summed, for example
            // items with counts 3 and 5 give 8.
            return if (countResults.isNullOrEmpty()) 0
            else countResults!!.sumOf { it.count() }
        }

    // ================= 数据加载 =================
    override fun onImagesLoaded(image: ArrayList<String>) {
        // The paths are stored before recognize() because request() reads imagePaths and returns
        // false if it is null.
        this.imagePaths = image
        recognize()
    }

    /**
     * A failed request reaches the listener as false. bindListener runs only when at least one
     * count came back.
     */
    private fun recognize() {
        ::request.startCoroutine(object: Continuation<Boolean> {
            // Resuming on Dispatchers.Main means bindListener and the listener callback run on the
            // Android main thread.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            override fun resumeWith(result: Result<Boolean>) {
                if(result.isSuccess) {
                    val loaded = result.getOrThrow()
                    if (loaded) bindListener()
                    listener?.onDocumentLoaded(loaded)
                } else listener?.onDocumentLoaded(false)
            }

        })
    }

    private suspend fun request(): Boolean {
        val paths = this.imagePaths ?: return false

        // Only the first image path is sent, and any further paths are ignored by the count
        // request.
        val bytes = File(paths[0]).readBytes()
        // NO_WRAP keeps the Base64 text on one line, with no newline characters inside the JSON
        // string.
        val base64: String = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val body = mapOf<String, Any>(
            "image" to base64
        ).toJsonRequestBody()
        val call = countApi().countImage(body)
        // countResults is set here as well as being checked for the return value, so a later
        // setupViews sees non-null results and skips parsing the document.
        countResults = call.requestCountResult()
        return !countResults.isNullOrEmpty()
    }

    override fun setupViews() {
        if (!hasDocument()) return
        // 如果已有结果，跳过
        if (countResults != null) return

        // ParameterizedTypeImpl gives Gson the List<ItemCount> type, which erased generics would
        // otherwise lose.
        val gson = Gson()
        countResults = gson.fromJson<List<ItemCount>>(
            document?.content, ParameterizedTypeImpl(ItemCount::class.java))
    }

    // ================= UI 构建 =================
    override fun getPreviewView(): View {
        val binding = LayoutPreviewBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        binding.preview.setZoomable(false)
        return binding.root
    }

    private fun createActionBinding(): LayoutOcrTextResultFooterBinding {
        val binding = LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        // Translate, split and Word actions are hidden because the count produces only a summary
        // line.
        binding.actionTranslate.visibility = View.GONE
        binding.actionSplit.visibility = View.GONE
        binding.actionWord.visibility = View.GONE
        // The export bar's other entry is PDF, which the count does not make (generatePdf).
        binding.actionExport.visibility = View.GONE
        binding.actionShare.visibility = View.VISIBLE
        // The page list passed here is discarded, because exportList replaces it with the
        // joinLines() summary.
        binding.actionShare.setOnClickListener { exportList(getPageList()) }
        exportViews = binding
        return binding
    }

    private fun createBottomBinding(): EmptyBinding {
        val binding = createBinding()
        binding.tips.visibility = View.INVISIBLE
        return binding
    }

    override fun getActionView(): View {
        return createActionBinding().root
    }

    override fun getBottomView(): View {
        val bottomBinding = createBottomBinding()
        binding = bottomBinding
        return bottomBinding.root
    }

    // ================= 文本处理 =================
    override fun joinLines(): String {
        // With counts 2 and 4 this gives 共计6个, and with no results it gives 共计0个.
        return "共计${totalCount}$unit"
    }

    override fun exportList(list: List<String>) {
        super.exportList(listOf(joinLines()))
    }

    override fun generatePdf() {
        // nothing to do
    }

    override fun getDefaultTitle(): String {
        return context.getString(R.string.copy_success)
    }

    override fun getContent(): String {
        // Serializes countResults to the JSON form that setupViews parses back; null results give
        // the string null.
        return Gson().toJson(countResults)
    }

    override fun getPageList(): List<String> {
        return listOf(getContent())
    }

}
