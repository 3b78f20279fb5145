/*
 * Shows a document's page images in a list and lets the user rename it, add a watermark, export a
 * PDF, run text recognition on the images, or save it. Callers open it through Launcher.start,
 * which passes a Document that onCreate reads back, copying its image list into imagePaths and the
 * adapter. The click handlers read shared state at click time: imagePaths, the watermark text held
 * in mModule, and the title field. Saving either renames the file of an already-saved document or
 * moves the images into the cache directory and inserts a new Document record, then posts
 * documentChanged and opens SavedResultActivity.
 */
package com.tools.app.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.FeatureFlags
import com.tools.app.common.FlowEvents
import com.tools.app.common.isSkinII
import com.tools.app.common.openCaptureResult
import com.tools.app.common.openMain
import com.tools.app.common.sendFile
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.PlainTextModule
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.adapter.PdfPageAdapter
import com.tools.app.utils.LogUtils
import com.xagz.top.scanner.R
import app.binding.ActivityImageToPdfResultBinding
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.document.FileMover
import java.io.File
import java.io.FileOutputStream
import org.json.JSONArray

class ImageToPdfResultActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The "doc" key must match the one onCreate reads back with getSerializableExtra.
         */
        fun start(context: Context, doc: Document) {
            val intent = Intent(context, ImageToPdfResultActivity::class.java).apply {
                putExtra("doc", doc)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set once in onCreate; confirmExit dereferences it with !!, so it must be non-null by the
     * time the back action runs.
     */
    private var document: Document? = null
    /**
     * Paths of the page images, copied from the document; saving a new document moves these files
     * and records their new locations.
     */
    private var imagePaths: ArrayList<String>? = null
    /**
     * Type tag written onto every saved Document and given to PlainTextModule.
     */
    private val docType = "tp_pdf"
    /**
     * Holds the watermark text; created in onCreate before any click handler can run, and saved as
     * the document content.
     */
    lateinit var mModule: PlainTextModule
    val adapter = PdfPageAdapter()
    private val binding by lazy { ActivityImageToPdfResultBinding.inflate(layoutInflater) }

    override fun getBackgroundColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isInterstitialAllowed(): Boolean {
        if (isSkinII()) {
            return false
        }
        return super.isInterstitialAllowed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.logScreen("tp_pdf")

        // The extra is required: if it is absent, the non-null cast throws, so the document?.also
        // block below always runs.
        document = intent.getSerializableExtra("doc") as Document
        mModule = PlainTextModule(docType, this)
        document?.also { doc ->
            if (FeatureFlags.isTagAvailable(doc.type) && TextUtils.isEmpty(doc.path)) {
                FeatureFlags.addTryCount(doc.type)
            }
            imagePaths = doc.imageArrayList()
            binding.editTitle.setText(doc.title)
            setupImageList()
        }
        binding.actionEdit.visibility = View.GONE
        // Tapping the title opens the same rename dialog as the edit button.
        binding.editTitle.setOnClickListener {
            binding.editButton.performClick()
        }
        binding.editButton.setOnClickListener {
            showRenameDialog()
        }
        binding.actionWatermark.setOnClickListener {
            showWatermarkDialog()
        }
        binding.actionEdit.setOnClickListener {
            finish()
        }
        binding.actionPdf.setOnClickListener {
            val export = ActivityCleaner.exportPath(this, binding.editTitle.text.toString())
            val pdf = PdfDocument()
            // All pages go onto one tall PDF page, 2970 units of height per list item
            val pageInfo = PdfDocument.PageInfo.Builder(2100, 2970 * adapter.itemCount, 1).create()
            val page = pdf.startPage(pageInfo)
            page.canvas.save()
            binding.recyclerView.apply {
                // UNSPECIFIED lets the list measure to its full content size rather than the
                // screen, so every item is laid out and drawn.
                measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                layout(0, 0, measuredWidth, measuredHeight)
                // The list is scaled to the 2100-unit page width; a measured width of 700 gives a
                // scale of 3. The scale is applied only when the width is positive.
                val scale = 2100f / measuredWidth
                if (measuredWidth > 0) {
                    page.canvas.scale(scale, scale)
                }
                draw(page.canvas)
            }
            // Restoring undoes the scale before finishPage.
            page.canvas.restore()
            pdf.finishPage(page)
            val file = File(export)
            if (!file.exists()) {
                file.createNewFile()
            }
            // The finally block closes the PdfDocument even if writing throws, and use closes the
            // stream.
            try {
                FileOutputStream(file).use { pdf.writeTo(it) }
            } finally {
                pdf.close()
            }
            sendFile(this, File(export))
        }
        binding.actionOcr.setOnClickListener {
            recognizeImages()
        }
        binding.actionSave.setOnClickListener {
            saveDocument()
        }
        binding.backButton.setOnClickListener {
            confirmExit()
        }
    }

    private fun recognizeImages() {
        imagePaths?.also {
            // Recognition opens only when there is at least one image.
            if (it.size > 0) {
                openCaptureResult(it, "bgwd", true)
            }
        }
    }

    override fun isBannerAllowed(): Boolean {
        return !isSkinII()
    }

    private fun showRenameDialog() {
        val dialog = InputDialog(this)
        dialog.setTitle(getString(R.string.doc_action_rename))
        dialog.setListener(object : InputDialog.OnTextConfirmListener {
            override fun onRenamed(name: String): Boolean {
                // A blank name leaves the current title unchanged; otherwise the trimmed name is
                // used.
                if (!TextUtils.isEmpty(name.trim())) {
                    binding.editTitle.setText(name.trim())
                }
                return true
            }
        })
        dialog.setDefaultText(binding.editTitle.text.toString())
        dialog.show()
    }

    private fun showWatermarkDialog() {
        val dialog = InputDialog(this)
        dialog.setTitle(getString(R.string.add_watermark))
        dialog.setListener(object : InputDialog.OnTextConfirmListener {
            override fun onRenamed(text: String): Boolean {
                // The text goes both to the module, which stores it on save, and to the adapter,
                // which draws it on the pages.
                mModule.setText(text)
                adapter.setWaterMark(text)
                return true
            }
        })
        dialog.setDefaultText(mModule.getText())
        dialog.show()
    }

    private fun confirmExit() {
        // An unsaved document asks for confirmation before leaving, and on confirm it goes back to
        // the main screen; a saved one just closes.
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                openMain("OCR")
                finish()
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    private fun saveDocument() {
        // A document that already has a path is overwritten in place after confirmation instead of
        // getting a new record.
        if (hasSavedPath()) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle(getString(R.string.common_tips))
            dialog.setMessage(getString(R.string.override_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                document?.also { doc ->
                    doc.type = docType
                    doc.content = mModule.getText()
                    val mover = FileMover(File(doc.path), doc)
                    // The new path is derived from the old path and the current title, and only
                    // its file name is passed to renameFile.
                    val path = ActivityCleaner.renamedPath(doc.path, binding.editTitle.text.toString())
                    // The change event and the navigation happen only when the rename succeeds.
                    if (mover.renameFile(File(path).name)) {
                        LogUtils.log("$path update")
                        FlowBus.post(FlowEvents.documentChanged)
                        SavedResultActivity.start(this, doc)
                    }
                }
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else if (imagePaths != null) {
            val docLink = Document()
            var fileSize : Long = 0
            val array = JSONArray()
            // Each image is moved into the cache directory under its own file name, and both the
            // stored path list and the total size use the new location.
            imagePaths!!.forEachIndexed { index, s ->
                val file = File(s)
                val newPath = ActivityCleaner.cachePath(this, file.name)
                file.renameTo(File(newPath))
                array.put(newPath)
                fileSize += ActivityCleaner.fileSize(File(newPath))
            }
            docLink.imgPath = array.toString()
            // The save path comes from the title, and the stored title is then that path's file
            // name.
            docLink.path = ActivityCleaner.savePath(this, binding.editTitle.text.toString())
            docLink.title = File(docLink.path).name
            docLink.type = docType
            docLink.content = mModule.getText()
            docLink.size = fileSize
            AppDatabase.getInstance().documentDao().insert(docLink)
            LogUtils.log(docLink.toString())
            FlowBus.post(FlowEvents.documentChanged)
            SavedResultActivity.start(this, docLink)
        }
    }

    private fun hasSavedPath(): Boolean {
        // A null or blank path counts as unsaved.
        return !document?.path.isNullOrBlank()
    }

    private fun setupImageList() {
        // The list is vertical, with one adapter item per group of image paths.
        adapter.groupPaths(imagePaths)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Back is routed through confirmExit instead of the default handling, so unsaved work prompts
     * first.
     */
    override fun onBackPressed() {
        confirmExit()
    }
}
