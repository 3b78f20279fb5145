/*
 * The abstract base for recognition result screens. Subclasses supply the views, the recognized
 * page lines, the content text and PDF generation, and this base wires the copy, translate,
 * list-export, PDF, export-expand and save buttons around them. A caller starts with open(), which
 * stores the document and its image paths, builds the listener from a CallbackHolder block, binds
 * the buttons and then reports the load. Export results, the full-screen toggle and progress go
 * out through that listener. save() either overwrites an already saved document after a
 * confirmation or moves its images into the cache and inserts a new database row.
 */
package com.tools.app.factory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.EmptyBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.dialog.ConfirmDialog
import app.document.FileMover
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.FileExporter
import com.tools.app.common.FlowEvents
import com.tools.app.common.copyToClipboard
import com.tools.app.common.isSkinIII
import com.tools.app.common.newDocumentName
import com.tools.app.common.openTranslate
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.SavedResultActivity
import com.tools.app.utils.LogUtils
import com.xagz.top.scanner.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import java.io.File

/**
 * mTag is written into Document.type both when saving a new document and in buildDocument.
 */
abstract class OcrModule(private val mTag: String, val context: Context) {

    interface ResultListener {
        fun onFileCreated(file: File)
        fun onListFileExported(file: File)
        fun onFullScreenChanged(isFullScreen: Boolean)
        fun onProgress(current: Int, total: Int, percent: Float)
        fun onDocumentLoaded(success: Boolean)
    }

    /**
     * Configured through the receiver block given to open(); the setters are private, so only
     * these registration methods set a callback, and any callback left unset stays null and its
     * event is dropped.
     */
    class CallbackHolder {
        var listFileExportedCallback: ((File) -> Unit)? = null
            private set
        var fileCreatedCallback: ((File) -> Unit)? = null
            private set
        var progressCallback: ((Int, Int, Float) -> Unit)? = null
            private set
        var documentLoadedCallback: ((Boolean) -> Unit)? = null
            private set
        var fullScreenChangedCallback: ((Boolean) -> Unit)? = null
            private set

        fun onListFileExported(l: (File) -> Unit) {
            listFileExportedCallback = l
        }

        fun onFileCreated(l: (File) -> Unit) {
            fileCreatedCallback = l
        }

        fun onProgress(l: (Int, Int, Float) -> Unit) {
            progressCallback = l
        }

        fun onDocumentLoaded(l: (Boolean) -> Unit) {
            documentLoadedCallback = l
        }

        fun onFullScreenChanged(f: (Boolean) -> Unit) {
            fullScreenChangedCallback = f
        }
    }

    /**
     * Adapts a CallbackHolder to ResultListener by invoking the matching lambda only when it was
     * registered.
     */
    private class CallbackForwarder(
        private val holder: CallbackHolder,
    ) : ResultListener {
        override fun onListFileExported(file: File) {
            holder.listFileExportedCallback?.invoke(file)
        }

        override fun onFileCreated(file: File) {
            holder.fileCreatedCallback?.invoke(file)
        }

        override fun onProgress(current: Int, total: Int, percent: Float) {
            holder.progressCallback?.invoke(current, total, percent)
        }

        override fun onDocumentLoaded(success: Boolean) {
            holder.documentLoadedCallback?.invoke(success)
        }

        override fun onFullScreenChanged(isFullScreen: Boolean) {
            holder.fullScreenChangedCallback?.invoke(isFullScreen)
        }
    }

    // Resumes a pending recognition wait with the recognized lines, or with null when it failed.
    class WaitRecognizeCallback(
        private val continuation: CancellableContinuation<List<String>?>,
        private val module: OcrModule
    ) : (Boolean) -> Unit {
        override fun invoke(isRecognizeDone: Boolean) {
            if (isRecognizeDone) {
                continuation.resume(module.getPageList())
            } else {
                continuation.resume(null)
            }
        }
    }

    var label: String = ""
    var description: String = ""
    var listener: ResultListener? = null
    /**
     * Base name handed to ActivityCleaner for the export, list, save and rename paths.
     */
    var name: String = ""
    abstract fun getPreviewView(): View?
    abstract fun getBottomView(): View?
    abstract fun getActionView(): View?
    open val isSaveEnabled: Boolean get() = false
    open fun getDefaultTitle(): String = ""

    /**
     * Assigned only by open(); both branches of save() do nothing when it is still null.
     */
    var document: Document? = null
        private set
    var binding: EmptyBinding? = null
    var exportViews: LayoutOcrTextResultFooterBinding? = null
    var pageState: TwoStringConsumer? = null
        private set
    /**
     * Starts true, so the first toggle click switches to the non-full-screen state.
     */
    private var fullScreen: Boolean = true

    var imagePaths: ArrayList<String>? = null
    abstract fun getPageList(): List<String>
    abstract fun getContent(): String

    /**
     * False when there is no document or its path is null or empty; save() uses this to choose
     * between overwriting and inserting a new row.
     */
    fun hasSavedPath(): Boolean = !TextUtils.isEmpty(document?.path)
    fun hasDocument(): Boolean = document != null

    abstract fun onImagesLoaded(pathList: ArrayList<String>)

    abstract fun setupViews()

    abstract fun generatePdf()

    /**
     * Hides the loading indicator that the PDF button shows, even when no file was produced; the
     * listener hears about the file only if it exists.
     */
    fun onExportFile(f: File) {
        if (context is BaseActivity) {
            context.hideLoading()
        }
        if (f.exists()) {
            listener?.onFileCreated(f)
        }
    }

    /**
     * The exported list file is reported through onListFileExported, not onFileCreated.
     */
    fun onExportListFile(f: File) {
        listener?.onListFileExported(f)
    }

    /**
     * isShare is passed straight to FileExporter; the result then goes through onExportFile, which
     * also hides the loading indicator.
     */
    fun commonGeneratePdf(view: View, isShare: Boolean = true) {
        val path = ActivityCleaner.exportPath(context, name)
        FileExporter().export(view, path, isShare)
        onExportFile(File(path))
    }

    /**
     * Every line, including the last, is followed by a newline, so ["a", "b"] gives "a\nb\n" and
     * an empty page list gives "".
     */
    open fun joinLines(): String {
        val sb = StringBuilder()
        for (line in getPageList()) {
            sb.append(line)
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * The binding is inflated without a parent and is not stored here; the caller must assign it
     * to binding, or clickToggle() has nothing to click.
     */
    fun createBinding(): EmptyBinding {
        val tmpBinding = EmptyBinding.inflate(LayoutInflater.from(context), null, false)
        tmpBinding.toggleButton.setOnClickListener {
            fullScreen = !fullScreen
            if (fullScreen) {
                tmpBinding.toggleButton.setText(R.string.toggle_image_hide)
                tmpBinding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_fullscreen,
                    0
                )
            } else {
                tmpBinding.toggleButton.setText(R.string.toggle_image_show)
                tmpBinding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_halfscreen,
                    0
                )
            }
            // Runs after the label and icon update. The first click sends false, with the "show"
            // text and the half-screen icon.
            listener?.onFullScreenChanged(fullScreen)
        }
        return tmpBinding
    }

    fun clickToggle() {
        // Goes through performClick so the state flip and the listener call stay in one place; a
        // null binding makes this a no-op.
        binding?.toggleButton?.performClick()
    }

    /**
     * setupViews() runs first so that subclasses can create exportViews. The click listeners are
     * attached inside a launched coroutine, so they are set only after this call returns. The
     * context must be a LifecycleOwner, or the cast throws.
     */
    fun bindListener() {
        setupViews()
        exportViews?.let { views ->
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                views.actionCopy.setOnClickListener {
                    copyToClipboard(context, joinLines(), getDefaultTitle())
                }
                views.actionTranslate.setOnClickListener {
                    context.openTranslate(joinLines())
                }
                views.actionWord.setOnClickListener {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        exportList(getPageList())
                    }
                }
                views.actionPdf.setOnClickListener {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        if (context is BaseActivity) {
                            // This loading indicator is hidden again in onExportFile, so
                            // generatePdf implementations are expected to end there.
                            context.showLoading("")
                        }
                        generatePdf()
                    }
                }
                // Both views may be absent depending on the layout; the expand toggle is wired
                // only when both exist, and the arrow icon changes only for a TextView under the
                // skin-III check.
                if (views.actionExport != null && views.exportExpand != null) {
                    val exportView = views.actionExport as Any
                    views.actionExport.setOnClickListener {
                        if (views.exportExpand.visibility == View.VISIBLE) {
                            views.exportExpand.visibility = View.GONE
                            if (exportView is TextView && isSkinIII()) {
                                exportView.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_export_down,
                                    0
                                )
                            }
                        } else {
                            views.exportExpand.visibility = View.VISIBLE
                            if (exportView is TextView && isSkinIII()) {
                                exportView.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_export_up,
                                    0
                                )
                            }
                        }
                    }
                }
                views.actionSave.setOnClickListener {
                    save()
                }
            }
        }
    }

    /**
     * isNeedShowResult controls only whether SavedResultActivity opens afterwards; the database
     * change event is posted either way.
     */
    fun save(isNeedShowResult: Boolean = true) {
        if (hasSavedPath()) {
            val dialog = ConfirmDialog(context)
            dialog.setTitle(context.getString(R.string.common_tips))
            dialog.setMessage(context.getString(R.string.override_tips))
            dialog.setPositiveButton(context.getString(R.string.common_confirm)) {
                // Overwrite path: on confirm, the content is refreshed, the existing file is
                // renamed to a name-based file name, and the change event is posted and the result
                // shown only if the rename succeeds.
                val doc = document ?: return@setPositiveButton
                doc.content = getContent()
                val moveFile = File(doc.path)
                val fileMover = FileMover(moveFile, doc)
                val path = ActivityCleaner.renamedPath(doc.path, name)
                val newFileName = File(path).name
                if (fileMover.renameFile(newFileName)) {
                    LogUtils.log("$path update")
                    FlowBus.post(FlowEvents.documentChanged)
                    if (isNeedShowResult) {
                        SavedResultActivity.start(context, doc)
                    }
                }
            }
            dialog.setNegativeButton(context.getString(R.string.common_cancel))
            dialog.show()

        } else {
            // New-save path: each image is moved into the cache under its own file name, and the
            // cache path is what gets recorded.
            val doc = document ?: return
            imagePaths = doc.imageArrayList()
            var length = 0L
            val jsonArray = JSONArray()
            for (i in imagePaths!!.indices) {
                val oldPath = imagePaths!![i]
                val f = File(oldPath)
                val newPath = ActivityCleaner.cachePath(context, f.name)
                f.renameTo(File(newPath))
                jsonArray.put(newPath)
                // Sizes are summed from the moved files, so two images of 1000 and 2000 bytes give
                // doc.size 3000.
                length += ActivityCleaner.fileSize(File(newPath))
            }
            doc.imgPath = jsonArray.toString()
            doc.path = ActivityCleaner.savePath(context, name)
            // The title is taken from the file name of the generated save path, so it matches what
            // ActivityCleaner.savePath returns.
            doc.title = File(doc.path).name
            doc.type = mTag
            doc.content = getContent()
            doc.size = length
            // The insert runs on the calling thread, before the change event is posted, so
            // observers see the new row.
            AppDatabase.getInstance().documentDao().insert(doc)

            LogUtils.log(doc.toString())
            FlowBus.post(FlowEvents.documentChanged)

            if (isNeedShowResult) {
                SavedResultActivity.start(context, doc)
            }
        }
    }

    /**
     * Each call replaces the document, the image paths and the listener. Because doc is non-null,
     * onDocumentLoaded always receives true, and it fires only after the buttons are bound.
     */
    fun open(doc: Document, block: CallbackHolder.() -> Unit) {
        document = doc
        imagePaths = doc.imageArrayList()
        listener = CallbackForwarder(CallbackHolder().apply(block))
        bindListener()
        listener?.onDocumentLoaded(document != null)
    }

    /**
     * Keeps the map's insertion order and joins each pair with a tab, so {"A": "1"} gives
     * ["A\t1"]; a null map gives an empty list.
     */
    fun mapToList(map: LinkedMap<String, String>?): MutableList<String> {
        return mutableListOf<String>().apply {
            map?.forEach { (key, value) ->
                add("$key\t$value")
            }
        }
    }

    /**
     * Subclasses may override this. The base writes one line per list element to the list path for
     * name, then reports the file through onExportListFile.
     */
    open fun exportList(list: List<String>) {
        val outPath = ActivityCleaner.listPath(context, name)
        FileExporter().writeLines(outPath, list)
        onExportListFile(File(outPath))
    }

    /**
     * Returns null when no image paths are set. The images stay at their current paths, size is 0
     * and the title comes from the current time. The result is neither stored in document nor
     * inserted into the database.
     */
    fun buildDocument(): Document? {
        val imagePaths = imagePaths ?: return null
        val doc = Document()
        val jsonArray = JSONArray()
        for (path in imagePaths) {
            jsonArray.put(path)
        }
        doc.imgPath = jsonArray.toString()
        doc.title = newDocumentName(System.currentTimeMillis())
        doc.type = mTag
        doc.content = getContent()
        doc.size = 0
        doc.createTime = System.currentTimeMillis()
        LogUtils.log(doc.toString())
        return doc
    }
}
