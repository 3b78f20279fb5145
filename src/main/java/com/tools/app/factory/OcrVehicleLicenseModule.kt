/*
 * Reads a vehicle license with the Baidu OCR SDK and shows its fields as editable key-value rows.
 * onImagesLoaded sends the first image path to recognizeVehicleLicense and keeps the raw JSON
 * reply in jsonResult. It then tells the listener whether loading worked. After getPreviewView has
 * inflated the list, setupViews builds the rows with collectWords. collectWords reads saved
 * document content when there is a document, and otherwise reads the OCR reply. getContent and
 * getPageList read the adapter's current data, so user edits are what gets saved or paged.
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
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.tools.app.common.LanguageRegistry
import com.tools.app.common.jsonArrayToLinkedMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.ui.adapter.CurrencyResultAdapter
import com.tools.app.utils.LogUtils
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class OcrVehicleLicenseModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var listBinding: ListBinding? = null
    /**
     * Raw JSON from the OCR reply, set by onImagesLoaded or setJsonResult. collectWords parses it
     * only when there is no saved document.
     */
    private var jsonResult = ""
    private val adapter = CurrencyResultAdapter()

    override fun onImagesLoaded(image: ArrayList<String>) {
        // The whole list is kept, but only image[0] is recognized. An empty list throws here.
        imagePaths = image
        val param = OcrRequestParams()
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeVehicleLicense(
            param,
            object : OnResultListener<OcrResponseResult> {
                override fun onResult(result: OcrResponseResult?) {
                    LogUtils.log("onResult:" + result?.jsonRes)
                    // A null result is stored as the text "null", because toString on a null
                    // receiver gives that string.
                    jsonResult = result?.jsonRes.toString()
                    bindListener()
                    // jsonResult is already set at this point, so anything the listener reads back
                    // from this module sees the new reply.
                    listener?.onDocumentLoaded(true)
                }

                override fun onError(error: OCRError?) {
                    LogUtils.log("onError:" + error?.errorCode)
                    listener?.onDocumentLoaded(false)
                }
            })
    }

    override fun setupViews() {
        // Rows are editable, and edits go back into adapter.getData(), which getContent and
        // getPageList read.
        adapter.setEditable(true)
        // The rows are rebuilt from the document or the reply on each call, so any edits not yet
        // saved are replaced.
        adapter.setItems(collectWords())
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
        // listBinding stays null until this runs, so setupViews and generatePdf do nothing if called
        // earlier.
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun getActionView(): View {
        val actionBinding =
            LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // Kept in the shared exportViews field for the base module's export handling.
        exportViews = actionBinding
        return actionBinding.root
    }

    override fun getBottomView(): View {
        val bottomBinding = createBinding()
        binding = bottomBinding
        return bottomBinding.root
    }

    fun setJsonResult(json: String) {
        jsonResult = json
    }

    override fun getContent(): String {
        // Saved in the same array form that collectWords reads back with jsonArrayToLinkedMap, so
        // edits survive a reload.
        val jsonArray = mapToJsonArray(adapter.getData())
        return jsonArray.toString()
    }

    override fun getPageList(): List<String> {
        return mapToList(adapter.getData())
    }

    /**
     * The saved document takes priority over the OCR reply. If the saved content is not a valid
     * JSON array, the result is an empty map, not the OCR fields.
     */
    private fun collectWords(): LinkedMap<String, String> {
        val keyValueMap = LinkedMap<String, String>()
        if (hasDocument()) {
            // Restore the fields from the saved document content
            try {
                val jsonArray = JSONArray(document?.content.toString())
                return jsonArrayToLinkedMap(jsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reached only when the saved content failed to parse.
            return keyValueMap
        } else if (jsonResult != null) {
            val json = JSONObject(jsonResult)
            val wordsResult = json.optJSONObject("words_result")
            // Each LanguageRegistry key gets one row, in the registry's order, even when the reply
            // lacks that field.
            LanguageRegistry.keys.forEach { key ->
                val word = wordsResult?.optJSONObject(key)?.optString("words") ?: ""
                keyValueMap[key] = word
            }
        }
        return keyValueMap
    }
}
