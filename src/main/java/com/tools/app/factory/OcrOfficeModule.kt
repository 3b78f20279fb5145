/*
 * Recognizes text in every loaded image in order and presents the combined lines in an editable,
 * scrollable text field. request collects lines from each image while reporting progress, then the
 * main-dispatcher completion binds the listener and reports whether any text was found. joinLines
 * turns the lines, or a saved document's text, into the field's content, and getContent prefers
 * whatever is in the field. The whole text counts as a single page.
 */
package com.tools.app.factory

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import app.binding.EditTextBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.document.TextLine
import com.tools.app.common.FileUtils
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaiduWords
import com.tools.app.net.toUrlEncodedRequestBody
import com.tools.app.utils.LogUtils
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrOfficeModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val lines = ArrayList<TextLine>()
    //文档识别
    private var editTextBinding: EditTextBinding? = null
    private var baseIndex = 0
    private var currentIndex = 0

    /**
     * Progress is reported before each image as i/size and again after a response with words as
     * (i+1)/size; with 4 images, index 1 reports 0.25 and then 0.5. An image whose response
     * carries no wordsResult skips the second report and the loop moves on to the next image.
     */
    private suspend fun request(): Boolean {
        val array = imagePaths ?: return false
        lines.clear()
        for (i in array.indices) {
            currentIndex = i
            val progress = i * 1f/array.size
            listener?.onProgress(i, array.size, progress)
            val path = array[i]
            val param = "detect_direction=true&&image=" + path.encodeImageParam()
            LogUtils.log("fileSize:" + FileUtils.getFileSize(File(array[i])))
            val response = getBaiduApi().accurateBasic(param.toUrlEncodedRequestBody()).requestBaiduWords()
            response?.wordsResult?.let {
                lines.addAll(it)
                val pg = (i + 1) * 1f/array.size
                listener?.onProgress(i + 1, array.size, pg)
            }
        }
        // currentIndex tracks the image being sent and goes back to baseIndex once all images are
        // done.
        currentIndex = baseIndex
        return lines.isNotEmpty()
    }

    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        startRecognition()
    }

    /**
     * Each non-null line is prefixed by two tabs and ends with a newline; a saved document's
     * content is returned unchanged instead.
     */
    override fun joinLines(): String {
        if (hasDocument()) {
            return document?.content.toString()
        }
        val sb = StringBuilder()
        for (line in lines) {
            if (line.text != null) {
                sb.append("\t\t").append(line.text).append("\n")
            }
        }
        return sb.toString()
    }

    override fun setupViews() {
        editTextBinding?.apply { edittext.setText(joinLines()) }
    }

    override fun generatePdf() {
        editTextBinding?.apply {commonGeneratePdf(edittext) }
    }

    override fun getPreviewView(): View {
        val binding = EditTextBinding.inflate(LayoutInflater.from(context), null, false)
        editTextBinding = binding
        binding.edittext.movementMethod = ScrollingMovementMethod.getInstance()
        binding.edittext.setOnLongClickListener{ onLongClickSelect(binding, it) }
        return binding.root
    }

    override fun getActionView(): View {
        return LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).apply {
            exportViews = this
            actionTranslate.visibility = View.VISIBLE
        }.root
    }

    override fun getBottomView(): View {
        return createBinding().apply {
            binding = this
        }.root
    }

    override fun getContent(): String {
        // Once the preview exists, its text, including user edits, wins over the recognized lines.
        return editTextBinding?.let { it.edittext.text.toString() } ?: joinLines()
    }

    private fun startRecognition() {
        suspend {
            request()
        }.startCoroutine(Continuation(Dispatchers.Main) { result ->
            if (result.isSuccess) {
                //识别成功
                bindListener()
                listener?.onDocumentLoaded(result.getOrDefault(false))
            } else listener?.onDocumentLoaded(false)
        })
    }

    /**
     * Returning false leaves the long click unconsumed, so the field's default handling still runs
     * after selection is enabled.
     */
    private fun onLongClickSelect(bd:EditTextBinding, v: View): Boolean {
        bd.edittext.setTextIsSelectable(true)
        return false
    }

    override fun getPageList(): List<String> {
        return listOf(getContent())
    }
}
