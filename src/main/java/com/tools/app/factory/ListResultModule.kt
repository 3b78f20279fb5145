/*
 * Runs a subclass's recognition as a coroutine when images arrive, then shows the resulting rows
 * in an editable list. onImagesLoaded calls request on the main dispatcher. setupViews then fills
 * the adapter from getPageList, which takes rows() for a fresh result or parses the document
 * content for a saved one. getContent writes the adapter's rows back in that same JSON array form,
 * so saving and reopening keeps the edits. getPreviewView must run before setupViews and
 * generatePdf, since both use the list binding it creates.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.ListBinding
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine

/**
 * A module whose result is a list of editable text rows. Subclasses recognise the images in
 * request() and give the rows of that result in rows(); a saved document gives its own rows.
 */
abstract class ListResultModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Set only by getPreviewView; while it is null, setupViews fills only the adapter and
     * generatePdf returns early.
     */
    private var listBinding: ListBinding? = null
    private val adapter = GeneralResultAdapter()

    /**
     * Returns true when something was recognised.
     */
    protected abstract suspend fun request(): Boolean

    protected abstract fun rows(): List<String>

    override fun onImagesLoaded(pathList: ArrayList<String>) {
        // Stored before request starts, because subclasses read imagePaths inside it.
        imagePaths = pathList
        // A request that throws reports a failure too.
        ::request.startCoroutine(Continuation(Dispatchers.Main) { result ->
            val success = result.getOrDefault(false)
            // The listener is bound only on success; a failure just reports false.
            if (success) bindListener()
            listener?.onDocumentLoaded(success)
        })
    }

    override fun setupViews() {
        adapter.setItems(getPageList())
        listBinding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun generatePdf() {
        // Without a preview list there is nothing to draw, so the PDF step returns.
        commonGeneratePdf(listBinding?.recyclerView ?: return)
    }

    override fun getPreviewView(): View {
        listBinding = ListBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun getActionView(): View {
        val actionBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportViews = actionBinding
        return actionBinding.root
    }

    override fun getBottomView(): View {
        val fullBinding = createBinding()
        binding = fullBinding
        return fullBinding.root
    }

    override fun getPageList(): List<String> {
        if (!hasDocument()) return rows()
        return try {
            // Null content becomes the text "null", which JSONArray rejects, so it also yields an
            // empty list.
            jsonArrayToList(JSONArray(document?.content.toString()))
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * The shown rows, edits included, as the JSON array getPageList reads back.
     */
    override fun getContent(): String = listToJsonArray(adapter.getItems()).toString()
}
