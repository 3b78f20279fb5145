/*
 * Recognizes text in a web image with the Baidu OCR SDK and shows each recognized line as a list
 * row. onImagesLoaded sends the first image path to recognizeWebimage, keeps the GeneralResult in
 * result and reports success or failure to the listener. getPageList turns either the saved
 * document content or that result into a list of strings. setupViews loads that list into the
 * adapter once getPreviewView has inflated the list. getContent saves the adapter's items as a
 * JSON array, in the same form getPageList parses back.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.LogUtils
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class OcrWebImageModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var listBinding: ListBinding? = null
    /**
     * Set by the OCR reply or by setResult. getPageList reads it only when there is no saved
     * document.
     */
    private var result: GeneralResult? = null
    private val adapter = GeneralResultAdapter()

    override fun onImagesLoaded(image: ArrayList<String>) {
        imagePaths = image
        val param = GeneralBasicParams()
        // Only the first path is recognized, and an empty list throws here.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeWebimage(
            param,
            object : OnResultListener<GeneralResult> {
                override fun onResult(result: GeneralResult?) {
                    LogUtils.log("onResult:" + result?.wordList)
                    // The qualifier is needed because the callback parameter has the same name and
                    // would otherwise shadow the field.
                    this@OcrWebImageModule.result = result
                    bindListener()
                    listener?.onDocumentLoaded(true)
                }

                override fun onError(error: OCRError?) {
                    LogUtils.log("onError:" + error?.errorCode)
                    listener?.onDocumentLoaded(false)
                }
            })
    }

    override fun setupViews() {
        // Uses getPageList rather than the adapter's items, so the rows come fresh from the
        // document or the OCR result.
        adapter.setItems(getPageList())
        listBinding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun generatePdf() {
        listBinding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        // listBinding stays null until this runs; setupViews and generatePdf skip the view work until
        // then.
        return listBinding!!.root
    }

    override fun getActionView(): View {
        val actionBinding =
            LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportViews = actionBinding
        return actionBinding.root
    }

    override fun getBottomView(): View {
        val bottomBinding = createBinding()
        binding = bottomBinding
        return bottomBinding.root
    }

    /**
     * Builds the list from scratch on each call. A saved document wins over the OCR result, and
     * with neither the list is empty.
     */
    override fun getPageList(): List<String> {
        val pages = mutableListOf<String>()
        if (hasDocument()) {
            // Restore the lines from the saved document content
            try {
                val jsonArray = JSONArray(document?.content.toString())
                pages.addAll(jsonArrayToList(jsonArray))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (result != null) {
            // Adds one row per word entry, using that entry's toString text.
            result!!.wordList.forEach { pages.add(it.toString()) }
        }
        return pages
    }

    override fun getContent(): String {
        // Reads the adapter's items, so the content matches what is shown in the list.
        val content = listToJsonArray(adapter.getItems())
        return content.toString()
    }

    fun setResult(result: GeneralResult?) {
        this.result = result
    }
}
