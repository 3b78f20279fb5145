/*
 * Shows the translated result of a recognized Document passed in the launching Intent, and lets
 * the user switch between an image-overlay view and a plain-text view, change languages, copy,
 * save and export. onCreate reads the languages and document, builds the OcrPicTranslateModule and
 * fills the footer, then asks the module to open the document. Once the module reports success,
 * the title bar takes the module's languages and the image view is shown. Changing languages in
 * the title bar re-runs translation on the stored image paths and redraws whichever view showImage
 * selects. The module, imagePaths and the lazily inflated bindings are shared by the handlers, so
 * onCreate must finish its setup before any click or bus event is handled.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityPicTranslateResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.LayoutPicTranslateTextResultBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityEvents
import com.tools.app.common.FeatureFlags
import com.tools.app.common.TranslateEvents
import com.tools.app.common.ToastUtils
import com.tools.app.common.copyToClipboard
import com.tools.app.common.isSkinIII
import com.tools.app.common.openMain
import com.tools.app.common.sendFile
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.view.TranslateTitleBar
import com.xagz.top.scanner.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import analytics.Analytics

class PicTranslateResultSkinIIIActivity : BaseActivity() {
    /**
     * Both language fields are overwritten in onCreate from the Intent, so these initial values
     * only apply before that point.
     */
    private var dstLang: String = "zh"
    private var srcLang: String = "en"
    private var document: Document? = null
    private val resultBinding: ActivityPicTranslateResultBinding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }
    private val footBinding: LayoutOcrTextResultFooterBinding by lazy {
        LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
    }
    private val imageBinding: LayoutPicTranslateImageResultBinding by lazy {
        LayoutPicTranslateImageResultBinding.inflate(layoutInflater)
    }
    private val textBinding: LayoutPicTranslateTextResultBinding by lazy {
        LayoutPicTranslateTextResultBinding.inflate(layoutInflater)
    }
    /**
     * Assigned in onCreate before any listener that uses it is registered.
     */
    private lateinit var module: OcrPicTranslateModule
    /**
     * True while the image-overlay view is on screen; onConvertClicked flips it and
     * startTranslating reads it to pick which view to redraw.
     */
    var showImage = true
        private set
    /**
     * Taken from the document in onCreate and passed back to the module each time the languages
     * change.
     */
    private lateinit var imagePaths: ArrayList<String>
    override fun getBackgroundColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun isSlideEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(resultBinding.root)
        Analytics.reportFeature("pzfy")
        dstLang = intent.getStringExtra("lang_to") ?: "zh"
        // The fallback is "auto", not the field's initial "en", so a missing extra asks for source
        // detection.
        srcLang = intent.getStringExtra("lang_from") ?: "auto"
        document = intent.getSerializableExtra("recognized_doc") as Document
        module = ModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        module.setDstLang(dstLang)
        module.setSrcLang(srcLang)
        resultBinding.titleBar.setSrcLanguage(srcLang)
        resultBinding.titleBar.setDstLanguage(dstLang)
        // Copied into a local so the null check can smart-cast the mutable property.
        val resultDocument = document
        if (resultDocument == null) {
            finish()
            return
        }
        // An empty path marks a result that has not been saved yet, so only those count as a try
        // for a tag-limited type.
        if (FeatureFlags.isTagAvailable(resultDocument.type) && TextUtils.isEmpty(resultDocument.path)) {
            FeatureFlags.addTryCount(resultDocument.type)
        }
        module.name = resultDocument.title
        imagePaths = resultDocument.imageArrayList()
        initLayout()
        showResult()
        setupLanguageListener()
        // Any ActivityEvents emission closes this screen.
        FlowBus.observe(this, ActivityEvents) {
            finish()
        }
        // On a TranslateEvents emission the result is saved once, and only if the module has no
        // saved path yet.
        FlowBus.observe(this, TranslateEvents) {
            if (!module.hasSavedPath()) module.save(false)
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * An unsaved result (empty path) needs confirmation: confirming opens the main screen on "OCR"
     * and finishes, and cancelling keeps the user here. A saved result just finishes. The !!
     * relies on onCreate having already finished the activity when the document was null.
     */
    fun handleBack() {
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                openMain("OCR")
                finish()
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else finish()
    }

    /**
     * A language change in the title bar pushes both languages into the module and re-translates.
     */
    private fun setupLanguageListener() {
        resultBinding.titleBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangedListener {
            override fun onLanguageChanged(src: String, dst: String) {
                module.setSrcLang(src)
                module.setDstLang(dst)
                startTranslating()
            }
        })
    }

    private fun startTranslating() {
        showLoading(getString(R.string.translate_loading))

        // The module is re-synced from the title bar so it matches what the user sees.
        module.setSrcLang(resultBinding.titleBar.srcLang)
        module.setDstLang(resultBinding.titleBar.dstLang)
        // Identical languages, for example "en" to "en", are not sent for translation; the spinner
        // is hidden and the current view stays as it is.
        if (resultBinding.titleBar.srcLang == resultBinding.titleBar.dstLang) {
            hideLoading()
            return
        }

        // This replaces any earlier listener, so only the latest language change updates the
        // views.
        module.listener = OcrCallbackAdapter(OcrModule.CallbackHolder().apply {
            onDocumentLoaded {
                // The callback's work is moved to the main thread before views are touched.
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    if (it) {
                        // Only the view that is already attached is redrawn; the containers are
                        // not swapped here, and a false result simply leaves the old content in
                        // place.
                        if (showImage) module.showImageResult(imageBinding) else module.showTextResult(
                            textBinding
                        )
                    }
                }
            }
        })
        // The stored image paths are handed to the module; the listener set just above reacts when
        // the module reports through onDocumentLoaded.
        module.onImagesLoaded(imagePaths)
    }

    private fun showResult() {
        // If opening fails, only a toast is shown. On success the title bar takes the languages
        // the module reports, and the image view becomes the first visible result.
        module.open(document!!) {
            onDocumentLoaded { success ->
                if (!success) {
                    showRecognizeErrorToast()
                } else {
                    resultBinding.titleBar.setDstLanguage(module.getDstLang())
                    resultBinding.titleBar.setSrcLanguage(module.getSrcLang())
                    showImageView()
                }
            }
        }
    }

    /**
     * The container holds only one result root at a time. It is cleared and refilled only when the
     * image root is not already a child, so repeated calls do not add the view twice. The result
     * is re-rendered on every call.
     */
    private fun showImageView() {
        if (resultBinding.resultContent.indexOfChild(imageBinding.root) == -1) {
            resultBinding.resultContent.removeAllViews()
            resultBinding.resultContent.addView(
                imageBinding.root,
                ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        }
        module.showImageResult(imageBinding)
    }

    /**
     * Mirrors showImageView for the text root.
     */
    private fun showTextView() {
        if (resultBinding.resultContent.indexOfChild(textBinding.root) == -1) {
            resultBinding.resultContent.removeAllViews()
            resultBinding.resultContent.addView(
                textBinding.root,
                ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        }
        module.showTextResult(textBinding)
    }

    /**
     * The footer shows convert, copy, save and the Word/PDF text actions. Translate, toggle and
     * the export expander are hidden, though the expander still gets a click listener.
     */
    private fun initLayout() {
        resultBinding.footerContainer.removeAllViews()
        resultBinding.footerContainer.addView(footBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        footBinding.actionTranslate.visibility = View.GONE

        footBinding.actionConvert.visibility = View.VISIBLE
        footBinding.actionConvert.setOnClickListener(this::onConvertClicked)
        footBinding.actionToggle.setVisibility(View.GONE)

        footBinding.actionExport.visibility = View.GONE
        footBinding.actionExport.setOnClickListener(this::onExportExpandClicked)

        footBinding.actionCopy.setOnClickListener(this::onCopyClicked)

        footBinding.actionSave.visibility = View.VISIBLE
        footBinding.actionSave.setOnClickListener(this::onSaveClicked)

        footBinding.actionWord.setOnClickListener(this::onExportWordClicked)

        footBinding.actionPdf.setOnClickListener(this::onExportPdfClicked)

        footBinding.actionExportWordTxt.visibility = View.VISIBLE
        footBinding.actionExportPdfTxt.visibility = View.VISIBLE

        footBinding.actionExportWordTxt.setOnClickListener(this::onExportWordTxtClicked)
        footBinding.actionExportPdfTxt.setOnClickListener(this::onExportPdfTxtClicked)
    }

    /**
     * The toggle controls are enabled only in image mode. The convert label and icon always name
     * the other mode, the one a tap switches to.
     */
    private fun onConvertClicked(v: View) {
        showImage = !showImage
        if (showImage) {
            showImageView()
            footBinding.actionToggle.setEnabled(true)
            footBinding.actionToggleTxt.setEnabled(true)
            footBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_text)
            footBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_op_show_text, 0, 0
            )
        } else {
            showTextView()
            footBinding.actionToggle.setEnabled(false)
            footBinding.actionToggleTxt.setEnabled(false)
            footBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_image)
            footBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_op_show_image, 0, 0
            )
        }
    }

    /**
     * Opens or closes the export panel. The arrow icon is updated only when the export control is
     * a TextView and skin III is active, with up meaning open.
     */
    private fun onExportExpandClicked(v: View) {
        val exportPanel = footBinding.exportExpand
        if (exportPanel.visibility == View.VISIBLE) {
            exportPanel.visibility = View.GONE
            val exportView: View = footBinding.actionExport
            if (exportView is TextView && isSkinIII()) {
                exportView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_export_down,
                    0
                )
            }
        } else {
            exportPanel.visibility = View.VISIBLE
            val exportView: View = footBinding.actionExport
            if (exportView is TextView && isSkinIII()) {
                exportView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_up, 0)
            }
        }
    }

    private fun onCopyClicked(v: View) {
        // Copies the module's joined lines under the module's default title.
        copyToClipboard(this@PicTranslateResultSkinIIIActivity, module.joinLines(), title = module.getDefaultTitle())
    }

    private fun onSaveClicked(v: View) {
        module.save()
    }

    private fun onExportWordClicked(v: View) {
        // The spinner stays up until the module calls onPathReady; the file at that path is then
        // shared.
        showLoading("")
        lifecycleScope.launch {
            module.exportWord(object : OcrPicTranslateModule.PathCallback {
                override fun onPathReady(path: String) {
                    hideLoading()
                    sendFile(this@PicTranslateResultSkinIIIActivity, File(path))
                }
            })
        }
    }

    private fun onExportPdfClicked(v: View) {
        showLoading("")
        lifecycleScope.launch {
            module.exportPdf(object : OcrPicTranslateModule.PathCallback {
                override fun onPathReady(path: String) {
                    hideLoading()
                    sendFile(this@PicTranslateResultSkinIIIActivity, File(path))
                }
            })
        }
    }

    /**
     * The text labels reuse the icon buttons' handlers through performClick, so both trigger the
     * same export.
     */
    private fun onExportWordTxtClicked(v: View) {
        footBinding.actionWord.performClick()
    }

    private fun onExportPdfTxtClicked(v: View) {
        footBinding.actionPdf.performClick()
    }

    private fun showRecognizeErrorToast() {
        ToastUtils.show(R.string.recog_error_toast_common)
    }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate. A missing "lang_from" or "lang_to"
         * falls back to "auto" and "zh".
         */
        fun start(context: Context, doc: Document, from: String, to: String) {
            val intent = Intent(context, PicTranslateResultSkinIIIActivity::class.java)
            intent.putExtra("recognized_doc", doc)
            intent.putExtra("lang_from", from)
            intent.putExtra("lang_to", to)
            context.startActivity(intent)
        }
    }
}
