/*
 * Sends the first picture to the handwriting-removal API, writes the returned Base64 picture to
 * app storage and keeps its path as the result. onImagesLoaded does this in the context's
 * lifecycle scope, so the context must be a LifecycleOwner. For a saved document, setupViews
 * restores the path from the document's JSON instead. The path then feeds the image comparison
 * list, sharing, and a one-page PDF export through writeImagesPdf.
 */
package com.tools.app.factory

import android.content.Context
import android.util.Base64
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.LayoutPicTranslateTextResultBinding
import com.google.gson.Gson
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestImgProcessBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.ui.adapter.PicTransResultAdapter2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 手写擦除模块: the first picture goes to the handwriting-removal API; the cleaned picture is kept
 * as a file, and the stored content is its path.
 */
class OcrHandwritingRemoveModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * The shape of the stored content, written by getContent and read back by setupViews, for
     * example {"path":".../hwremove_<time>.jpg"}.
     */
    class SavedHandwritingData(val path: String?)

    interface OnPathReadyListener {
        fun onPathReady(path: String)
    }

    /**
     * Empty until a result is written or restored; every getter and export uses it as it stands.
     */
    private var outputPath = ""
    private val imageAdapter = PicTransResultAdapter2(context)

    override fun onImagesLoaded(pathList: ArrayList<String>) {
        imagePaths = pathList
        (context as LifecycleOwner).lifecycleScope.launch {
            val body = "image=${encodeImageParam(pathList[0])}".toUrlEncodedRequestBody()
            val image = getBaiduApi().removeHandwriting(body).requestImgProcessBaidu()
            if (image != null) {
                // The timestamp in the name gives each run its own file in filesDir.
                val out = File(context.filesDir, "hwremove_${System.currentTimeMillis()}.jpg")
                // Decoding and writing run on the IO dispatcher, so the main-thread scope does not
                // block on the file.
                withContext(Dispatchers.IO) { out.writeBytes(Base64.decode(image, Base64.DEFAULT)) }
                outputPath = out.path
                bindListener()
            }
            // This is reported after outputPath is set, so a listener that reads getOutputPath on
            // success sees the new file.
            listener?.onDocumentLoaded(image != null)
        }
    }

    override fun setupViews() {
        if (hasDocument()) {
            // A null document content or path restores as an empty string.
            outputPath = Gson().fromJson(document?.content, SavedHandwritingData::class.java)?.path ?: ""
        }
    }

    override fun generatePdf() {
    }

    override fun getPreviewView(): View? = null

    override fun getBottomView(): View? = null

    override fun getActionView(): View? = null

    override fun getPageList(): List<String> = listOf(outputPath)

    override fun getContent(): String = Gson().toJson(SavedHandwritingData(outputPath))

    fun getOutputPath(): String = outputPath

    /**
     * Each picture with the cleaned one over it; a tap shows the original.
     */
    fun bindImageResult(binding: LayoutPicTranslateImageResultBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = imageAdapter
        // The cleaned list has a single entry, passed alongside all the original paths.
        imageAdapter.setData(imagePaths ?: arrayListOf(), arrayListOf(outputPath))
    }

    fun bindTextResult(binding: LayoutPicTranslateTextResultBinding) {
        binding.resultText.text = outputPath
    }

    fun prepareSharePath(listener: OnPathReadyListener) {
        listener.onPathReady(outputPath)
    }

    suspend fun prepareExportPath(listener: OnPathReadyListener) {
        val path = ActivityCleaner.exportPath(context, name)
        // Builds a one-page PDF of the cleaned picture at the export path before handing that path
        // to the listener.
        writeImagesPdf(listOf(outputPath), path)
        listener.onPathReady(path)
    }
}
