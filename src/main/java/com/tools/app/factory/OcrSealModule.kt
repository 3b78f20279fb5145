/*
 * Sends the first loaded image to a seal recognition API and turns the seals it finds into text
 * rows for a list preview. onImagesLoaded() stores the paths and starts request() as a coroutine,
 * which keeps the parsed results in sealResults. Completion is reported on the main dispatcher
 * through bindListener() and the listener. getPreviewView() must run before setupViews() and
 * generatePdf() can reach the list. setupViews() fills the adapter from getPageList(), and
 * getContent() serializes those adapter rows as a JSON array.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import app.document.SealResult
import com.tools.app.common.FileUtils
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.LogUtils
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException

class OcrSealModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Null until a request succeeds, and while null getPageList() gives no recognition rows.
     */
    private var sealResults: List<SealResult>? = null
    private var listBinding: ListBinding? = null
    val adapter = GeneralResultAdapter()

    /**
     * Returns false when no paths were loaded, and only the first image is sent. It is true only
     * when requestBaidu() yields a non-null list. Exceptions are not caught here and reach
     * resumeWith() as a failure.
     */
    private suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        val param = "image=${images[0].encodeImageParam()}"
        LogUtils.log("filesize:${FileUtils.getFileSize(File(images[0]))}")
        val call = getBaiduApi().recognizeSeal(param.toUrlEncodedRequestBody())
        sealResults = call.requestBaidu()
        return sealResults != null
    }

    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    override fun setupViews() {
        // getContent() reads the adapter, so content is empty until this has run.
        adapter.setItems(getPageList())
        listBinding?.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun generatePdf() {
        listBinding?.run {
            commonGeneratePdf(recyclerView)
        }
    }

    /**
     * The binding is created here. Until this runs, setupViews() and generatePdf() touch no views.
     */
    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun getActionView(): View {
        return LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).run {
            exportViews = this
            root
        }
    }

    override fun getBottomView(): View {
        return createBinding().run {
            binding = this
            root
        }
    }

    /**
     * Rows from a loaded document take priority, and a malformed document yields an empty list.
     * Otherwise each seal becomes one row: a shape label, the detail text, then each item's text,
     * each followed by a newline. For example, a circle seal with detail A and items x and y gives
     * the circle label, then A, x and y on separate lines.
     */
    override fun getPageList(): List<String> {
        val list = ArrayList<String>()
        if (hasDocument()) {
            try {
                val contentJson = JSONArray(document?.content.toString())
                list.addAll(jsonArrayToList(contentJson))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            sealResults?.let {
                it.forEach { sealResult ->
                    val str = StringBuilder().run {
                        // Shapes other than the three listed fall back to the generic label.
                        append("类型：${when(sealResult.shape) {
                            "ellipse" -> "椭圆章"
                            "circle" -> "圆章"
                            "rectangle" -> "方章"
                            else -> "其他"
                        }}")
                        append("\n")
                        append(sealResult.detail?.text)
                        append("\n")
                        sealResult.items?.forEach { item ->
                            append(item.text)
                            append("\n")
                        }
                        toString()
                    }
                    list.add(str)
                }
            }
        }
        return list
    }

    // Runs request() and reports its outcome to the listener once it completes
    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            // Main makes resumeWith() run on the main thread, where the listener may update views.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // A request() that throws skips bindListener() and reports false. A false result
            // still runs bindListener() and reports false.
            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    bindListener()
                    listener?.onDocumentLoaded(result.getOrDefault(false))
                } else listener?.onDocumentLoaded(false)
            }
        })
    }

    /**
     * Serializes the rows shown in the adapter, not sealResults, so a loaded document's rows are
     * saved back as they were.
     */
    override fun getContent(): String {
        return listToJsonArray(adapter.getItems()).toString()
    }
}
