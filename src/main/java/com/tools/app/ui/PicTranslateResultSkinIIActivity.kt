/*
 * Shows the outcome of a photo translation for a Document passed in the intent. The user can flip
 * between an image view and a text view, switch a picture between original and translation, copy,
 * save, and export to Word or PDF. onCreate reads the languages and document, builds an
 * OcrPicTranslateModule and gives it both languages, then wires the footer, opens the document and
 * registers the title bar language listener. The module holds the result, while this activity
 * decides which of two inflated layouts sits in resultContent. The imageMode flag is the shared
 * state that decides which layout a re-translation refreshes.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.tools.app.common.ToastUtils
import com.tools.app.common.TranslateEvents
import com.tools.app.common.copyToClipboard
import com.tools.app.common.isSkinIII
import com.tools.app.common.openMain
import com.tools.app.common.sendFile
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.view.TranslateTitleBar
import com.xagz.top.scanner.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import analytics.Analytics

/**
 * 图片翻译结果页面
 */
class PicTranslateResultSkinIIActivity : BaseActivity() {
    /**
     * Each binding is inflated once on first use, so toggling between layouts reattaches the same
     * views instead of inflating new ones.
     */
    private val activityBinding: ActivityPicTranslateResultBinding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }
    private val footerBinding: LayoutOcrTextResultFooterBinding by lazy {
        LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
    }
    private val imageBinding: LayoutPicTranslateImageResultBinding by lazy {
        LayoutPicTranslateImageResultBinding.inflate(layoutInflater)
    }
    private val textBinding: LayoutPicTranslateTextResultBinding by lazy {
        LayoutPicTranslateTextResultBinding.inflate(layoutInflater)
    }

    /**
     * Read with !! in showResult and onBackRequested, so those assume onCreate assigned it from
     * the intent.
     */
    private var document: Document? = null
    private lateinit var module: OcrPicTranslateModule
    /**
     * Both language defaults are overwritten in onCreate from the intent extras.
     */
    private var target: String = "zh"
    private var from: String = "en"
    /**
     * Passed to the module again on every re-translation in startTranslating.
     */
    private var imagePaths: ArrayList<String>? = null

    override fun isTitleBarEnabled(): Boolean = false

    override fun getBackgroundColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun shouldShowStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)

        // 统计埋点
        Analytics.log("pzfy")

        // The keys match those written by start(); a missing target falls back to "zh" and a
        // missing source to "auto".
        target = intent.getStringExtra("lang_to") ?: "zh"
        from = intent.getStringExtra("lang_from") ?: "auto"
        document = intent.getSerializableExtra("recognized_doc") as Document
        // The cast assumes the factory returns an OcrPicTranslateModule for this key; any other
        // type throws ClassCastException here.
        module = ModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        module.setDstLang(target)
        module.setSrcLang(from)

        // The title bar starts with the same pair as the module, so the first language change
        // compares against the right values.
        activityBinding.titleBar.setSrcLanguage(from)
        activityBinding.titleBar.setDstLanguage(target)

        val doc = document ?: run {
            finish()
            return
        }

        // A try is counted only for a flagged type whose document has no saved path, that is, an
        // unsaved result.
        if (FeatureFlags.isTagAvailable(doc.type)) {
            if (TextUtils.isEmpty(doc.path)) {
                FeatureFlags.addTryCount(doc.type)
            }
        }

        module.name = doc.title

        // imagePaths must be set before setupLanguageListener, because a language change calls
        // startTranslating, which dereferences it with !!.
        imagePaths = doc.imageArrayList()
        initLayout()
        showResult()
        setupLanguageListener()

        // Any ActivityEvents emission closes this page.
        observeEvent(ActivityEvents) {
            finish()
        }

        // 尚未保存时保存结果
        observeEvent(TranslateEvents) {
            // The hasSavedPath check stops repeated TranslateEvents from saving the same result
            // more than once.
            if (!module.hasSavedPath()) {
                module.save(false)
            }
        }
    }

    private fun showImageLayout() {
        // A result of -1 means this layout is not attached, so the other one is cleared and this
        // one added; repeated calls keep a single child. The module renders again every time, so
        // the content is refreshed even when no swap happens.
        if (activityBinding.resultContent.indexOfChild(imageBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(
                imageBinding.root,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        module.showImageResult(imageBinding)
    }

    /**
     * Starts as true to match showResult, which shows the image layout after a successful load.
     */
    private var imageMode = true

    private fun showTextLayout() {
        if (activityBinding.resultContent.indexOfChild(textBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(
                textBinding.root,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        module.showTextResult(textBinding)
    }

    private fun startTranslating() {
        // Loading appears before the language check, so the early return below has to hide it
        // again.
        showLoading(getString(R.string.translate_loading))

        // The languages are read back from the title bar, which holds the pair the listener just
        // applied.
        module.setSrcLang(activityBinding.titleBar.srcLang)
        module.setDstLang(activityBinding.titleBar.dstLang)
        // With equal languages, for example "en" to "en", no request is made and the current
        // result stays on screen.
        if(activityBinding.titleBar.srcLang == activityBinding.titleBar.dstLang) {
            hideLoading()
            return
        }

        val holder = OcrModule.CallbackHolder()
        // The callback runs its UI work in lifecycleScope on Dispatchers.Main, so it is cancelled
        // if the activity is destroyed. On failure it only hides loading and leaves the previous
        // result.
        holder.onDocumentLoaded { success: Boolean ->
            lifecycleScope.launch(Dispatchers.Main) {
                hideLoading()

                if (!success) {
                    return@launch
                }

                if (isImageMode()) {
                    module.showImageResult(imageBinding)
                } else {
                    module.showTextResult(textBinding)
                }
            }
        }

        // The listener is set before onImagesLoaded so the completion callback is in place when
        // loading starts.
        module.listener = OcrCallbackAdapter(holder)
        module.onImagesLoaded(imagePaths!!)
    }

    /**
     * Back is routed through onBackRequested so an unsaved result asks for confirmation.
     */
    override fun onBackPressed() {
        onBackRequested()
    }

    private fun initLayout() {
        // Clearing first keeps the footer root attached only once; adding a view that already has
        // a parent throws IllegalStateException.
        activityBinding.footerContainer.removeAllViews()
        activityBinding.footerContainer.addView(
            footerBinding.root,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        // The footer translate button stays hidden; re-translation here starts from the title
        // bar's language change.
        footerBinding.actionTranslate.visibility = View.GONE

        // 图片<->文字
        footerBinding.actionConvert.visibility = View.VISIBLE
        footerBinding.actionConvert.setOnClickListener { onConvertToggle() }

        // 原文<->翻译
        footerBinding.actionToggle.visibility = View.VISIBLE
        footerBinding.actionToggle.setOnClickListener { onTranslateToggle() }

        footerBinding.actionExport.setOnClickListener { onExportExpandToggle() }

        // 复制
        footerBinding.actionCopy.setOnClickListener { onCopyClick() }

        // 保存
        footerBinding.actionSave.setOnClickListener {
            onSaveClick()
        }

        // 导出word
        footerBinding.actionWord.setOnClickListener { onExportWord() }
        // 导出pdf
        footerBinding.actionPdf.setOnClickListener { onExportPdf() }
    }

    private fun onSaveClick() {
        module.save()
    }

    /**
     * 弹确认对话框，点击确定后回到首页
     */
    fun onBackRequested() {
        // An empty path means the result is unsaved. Confirm opens the main screen with "OCR" and
        // finishes, cancel keeps the page, and a saved result just finishes.
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                onConfirmExit()
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    private fun onConfirmExit() {
        openMain("OCR")
        finish()
    }

    /**
     * 图片<->文字互转
     */
    private fun onConvertToggle() {
        // The flag flips before the branch reads it. For example, from the initial true, the first
        // click gives false, shows the text layout, and relabels the button to convert back to
        // image.
        imageMode = !imageMode
        if (isImageMode()) {
            showImageLayout()

            // 原文<->翻译
            footerBinding.actionToggle.isEnabled = true
            footerBinding.actionToggleTxt.isEnabled = true

            footerBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_text)
            footerBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_op_show_text,
                0,
                0,
                0
            )
        } else {
            // In text layout both parts of the original/translation toggle are disabled; they are
            // enabled again when the image layout returns.
            showTextLayout()

            // 原文<->翻译
            footerBinding.actionToggle.isEnabled = false
            footerBinding.actionToggleTxt.isEnabled = false

            footerBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_image)
            footerBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_op_show_image,
                0,
                0,
                0
            )
        }
    }

    /**
     * 原文<->翻译
     */
    private fun onTranslateToggle() {
        // module.toggleTranslation() switches the selected picture between translation and original
        // and tells which one shows; the label then names the other.
        if (module.toggleTranslation()) {
            footerBinding.actionToggleTxt.setText(R.string.translate_original_img)
        } else {
            footerBinding.actionToggleTxt.setText(R.string.translate_translation_img)
        }
    }

    private fun onExportExpandToggle() {
        // Visibility of exportExpand is the toggle state; the arrow icon changes only when
        // actionExport is a TextView and isSkinIII() holds.
        if (footerBinding.exportExpand.visibility == View.VISIBLE) {
            footerBinding.exportExpand.visibility = View.GONE
            if ((footerBinding.actionExport as View) is TextView && isSkinIII()) {
                (footerBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_export_down,
                    0
                )
            }
        } else {
            footerBinding.exportExpand.visibility = View.VISIBLE
            if ((footerBinding.actionExport as View) is TextView && isSkinIII()) {
                (footerBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_export_up,
                    0
                )
            }
        }
    }

    /**
     * 复制
     */
    private fun onCopyClick() {
        // Copies the module's joined lines, using the module's default title as the clipboard
        // label.
        copyToClipboard(this, module.joinLines(), title = module.getDefaultTitle())
    }

    /**
     * 导出word
     */
    private fun onExportWord() {
        // Loading is hidden only inside onPathReady, so it stays up until the module reports a
        // path.
        showLoading("")
        lifecycleScope.launch {
            module.exportWord(object : OcrPicTranslateModule.PathCallback {
                override fun onPathReady(path: String) {
                    hideLoading()
                    sendFile(this@PicTranslateResultSkinIIActivity, File(path))
                }
            })
        }
    }

    /**
     * 导出PDF
     */
    private fun onExportPdf() {
        // Same flow as the Word export, with the module producing a PDF instead.
        showLoading("")
        lifecycleScope.launch {
            module.exportPdf(object : OcrPicTranslateModule.PathCallback {
                override fun onPathReady(path: String) {
                    hideLoading()
                    sendFile(this@PicTranslateResultSkinIIActivity, File(path))
                }
            })
        }
    }

    /**
     * 识别失败
     */
    private fun showRecognitionError() {
        // Shown when the module reports the document failed to load.
        ToastUtils.show(R.string.recog_error_toast_common)
    }

    /**
     * 展示结果
     */
    private fun showResult() {
        // On success the title bar takes the module's languages, which may differ from the
        // intent's, and the image layout is shown. On failure only a toast appears and
        // resultContent stays empty.
        module.open(document!!) {
            onDocumentLoaded { success: Boolean ->
                if (!success) {
                    showRecognitionError()
                } else {
                    activityBinding.titleBar.setDstLanguage(module.getDstLang())
                    activityBinding.titleBar.setSrcLanguage(module.getSrcLang())
                    showImageLayout()
                }
            }
        }
    }

    private fun setupLanguageListener() {
        activityBinding.titleBar.setLanguageChangedListener(object :
            TranslateTitleBar.LanguageChangedListener {
            override fun onLanguageChanged(src: String, dst: String) {
                // The module is updated here, and startTranslating reads the same values back from
                // the title bar.
                module.setSrcLang(src)
                module.setDstLang(dst)
                // 开始翻译
                startTranslating()
            }
        })
    }

    /**
     * startTranslating uses this to pick which layout to refresh once translation finishes.
     */
    fun isImageMode(): Boolean = imageMode

    companion object {
        /**
         * @param context 上下文
         * @param doc 识别的文档对象
         * @param from 原文语言
         * @param to 输出语言
         */
        fun start(context: Context, doc: Document, from: String, to: String) {
            // The extra keys must match those read in onCreate, and the Document is read back
            // there with getSerializableExtra.
            val intent = Intent(context, PicTranslateResultSkinIIActivity::class.java)
            intent.putExtra("recognized_doc", doc)
            intent.putExtra("lang_from", from)
            intent.putExtra("lang_to", to)
            context.startActivity(intent)
        }
    }
}
