/*
 * Translates each picture through the picture-translation API as a multipart upload carrying the
 * chosen source and target languages, and saves the returned translated picture as a file in app
 * storage. onImagesLoaded runs the pictures one after another in the context's lifecycle scope and
 * replaces results only when all of them succeed. For a saved document, setupViews restores the
 * results and languages instead. results then feeds the image and text views, the JSON content, a
 * text export of the translations, and a PDF of the translated pictures built by writeImagesPdf,
 * which the handwriting module uses as well.
 */
package com.tools.app.factory

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.util.Base64
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.LayoutPicTranslateTextResultBinding
import app.document.PasteParams
import com.google.gson.Gson
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.FileExporter
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaiduTrans
import com.tools.app.ui.adapter.PicTransResultAdapter
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 拍照翻译模块: each picture goes to the picture-translation API, which gives its source text, the
 * translated text and the picture with the translation pasted in. The translated picture is kept
 * as a file; the stored content is the list of results, one per picture.
 */
class OcrPicTranslateModule(tag: String, context: Context) : OcrModule(tag, context) {

    interface PathCallback {
        fun onPathReady(path: String)
    }

    /**
     * The defaults "auto" and "zh" are sent as the from and to fields; a change takes effect on
     * the next translation, for example through retranslate.
     */
    private var srcLang = "auto"
    private var dstLang = "zh"
    /**
     * Replaced as a whole and never merged; it keeps its old value when a run fails.
     */
    private var results: List<PasteParams> = emptyList()
    private val imageAdapter = PicTransResultAdapter(context)

    fun setSrcLang(lang: String) {
        srcLang = lang
    }

    fun setDstLang(lang: String) {
        dstLang = lang
    }

    fun getSrcLang(): String = srcLang

    fun getDstLang(): String = dstLang

    /**
     * A failed picture stops the run, and the earlier results stay.
     */
    override fun onImagesLoaded(pathList: ArrayList<String>) {
        imagePaths = pathList
        (context as LifecycleOwner).lifecycleScope.launch {
            val list = ArrayList<PasteParams>()
            for (path in pathList) {
                // A null from translate breaks the loop. For example, with three pictures where
                // the second fails, list holds one result, the size check fails and results keep
                // their old value.
                list.add(translate(path) ?: break)
            }
            val success = list.size == pathList.size
            if (success) {
                results = list
                bindListener()
            }
            listener?.onDocumentLoaded(success)
        }
    }

    private suspend fun translate(path: String): PasteParams? {
        val file = File(path)
        // The file is streamed as the image part, and from and to carry the languages current at
        // this call.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", file.name, file.asRequestBody("image/*".toMediaType()))
            .addFormDataPart("from", srcLang)
            .addFormDataPart("to", dstLang)
            .addFormDataPart("v", "3")
            .addFormDataPart("paste", "1")
            .build()
        // A picture without text is not recognised.
        val params = getBaiduApi().translateImage(body).requestBaiduTrans()?.takeIf { it.sumSrc.isNotEmpty() } ?: return null
        // The pasted picture comes as Base64; only the path of its file is kept in the result.
        val out = File(context.filesDir, "pzfy_${System.currentTimeMillis()}_${file.name}")
        // Runs on the IO dispatcher, so decoding and writing stay off the main thread.
        withContext(Dispatchers.IO) { out.writeBytes(Base64.decode(params.pasteImg, Base64.DEFAULT)) }
        // Clearing the Base64 keeps getContent's JSON down to the file path instead of the picture
        // data.
        params.pasteImg = ""
        params.pasteImgPath = out.path
        return params
    }

    fun retranslate() {
        // Reruns every loaded picture with the current languages; it does nothing when no pictures
        // were loaded.
        onImagesLoaded(imagePaths ?: return)
    }

    /**
     * A saved document brings back its results and the languages they were translated with.
     */
    override fun setupViews() {
        // Only an empty results list is filled from the document, so a fresh translation is not
        // overwritten by the saved content.
        if (hasDocument() && results.isEmpty()) {
            results = Gson().fromJson(document?.content, Array<PasteParams>::class.java)?.toList() ?: emptyList()
            results.firstOrNull()?.let {
                // The first result's languages stand for the whole document, so a later
                // retranslate uses the same pair.
                srcLang = it.from
                dstLang = it.to
            }
        }
    }

    override fun generatePdf() {
    }

    override fun getPreviewView(): View? = null

    override fun getBottomView(): View? = null

    override fun getActionView(): View? = null

    /**
     * One translated text per picture.
     */
    override fun getPageList(): List<String> = results.map { it.sumDst }

    /**
     * Gson JSON of all results, which setupViews reads back as an array of PasteParams.
     */
    override fun getContent(): String = Gson().toJson(results)

    fun showImageResult(binding: LayoutPicTranslateImageResultBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = imageAdapter
        // The original paths and the translated picture paths are passed as two lists in the same
        // picture order.
        imageAdapter.setData(imagePaths ?: arrayListOf(), ArrayList(results.map { it.pasteImgPath }))
    }

    fun showTextResult(binding: LayoutPicTranslateTextResultBinding) {
        // Each picture gives its source text, a line break and its translation, with a blank line
        // before the next picture.
        binding.resultText.text = results.joinToString("\n\n") { it.sumSrc + "\n" + it.sumDst }
    }

    /**
     * Shows or hides the translation over the selected picture; true when it is shown afterwards.
     */
    fun toggleTranslation(): Boolean = imageAdapter.toggleSelectedImage()

    fun exportWord(callback: PathCallback) {
        val path = ActivityCleaner.listPath(context, name)
        // Writes one line per translated text to the list path, then hands the path over; this
        // runs on the calling thread.
        FileExporter().writeLines(path, getPageList())
        callback.onPathReady(path)
    }

    suspend fun exportPdf(callback: PathCallback) {
        val path = ActivityCleaner.exportPath(context, name)
        // The PDF holds the translated pictures, not the originals.
        writeImagesPdf(results.map { it.pasteImgPath }, path)
        callback.onPathReady(path)
    }
}

/**
 * One page per picture, each page the size of its picture.
 */
internal suspend fun writeImagesPdf(paths: List<String>, out: String) = withContext(Dispatchers.IO) {
    // Each page is sized to its bitmap in pixels; for example, a 1080×1920 picture gives a 1080 by
    // 1920 page.
    val pdf = PdfDocument()
    paths.forEachIndexed { i, path ->
        val bitmap = BitmapFactory.decodeFile(path) ?: return@forEachIndexed
        val page = pdf.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, i + 1).create())
        page.canvas.drawBitmap(bitmap, 0f, 0f, null)
        pdf.finishPage(page)
    }
    // The document is written only after all pages are finished, and the whole function runs on
    // the IO dispatcher.
    FileOutputStream(out).use { pdf.writeTo(it) }
    pdf.close()
}
