/*
 * Shows a photo-translation result: onCreate reads a Document and two language codes from the
 * Intent, gives them to an OcrPicTranslateModule made by ModuleFactory, and lets the module draw
 * an image or a text rendering into one content container. A shared footer provides convert, copy,
 * retranslate and export actions. showingImage records which rendering is on screen, so that
 * toggles and fresh translations redraw the right one. Language changes from the title bar push
 * new codes into the module and rerun translation over the document's image paths. Going back asks
 * for confirmation when the document has no saved path.
 */
package com.tools.app.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityEvents
import com.tools.app.common.FeatureFlags
import com.tools.app.common.ToastUtils
import com.tools.app.common.TranslateEvents
import com.tools.app.common.copyToClipboardWithDefaults
import com.tools.app.common.isSkinII
import com.tools.app.common.openMain
import com.tools.app.common.sendFileWithDefaultType
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.view.TranslateTitleBar
import com.xagz.top.scanner.R
import app.binding.ActivityPicTranslateResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.LayoutPicTranslateTextResultBinding
import app.dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * 识图翻译结果页面。
 */
class PicTranslateResultActivity : BaseActivity() {

    /**
     * Its root becomes the content view in onCreate; the footer and both result layouts below are
     * attached into its containers.
     */
    private val binding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }
    /**
     * Inflated once and attached to footerContainer by initLayout.
     */
    private val mFootBinding by lazy {
        LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
    }
    /**
     * The image and text layouts are each inflated once and swapped in and out of resultContent,
     * so a toggle reuses the same binding and whatever the module last drew into it.
     */
    private val mImageBinding by lazy {
        LayoutPicTranslateImageResultBinding.inflate(layoutInflater)
    }
    private val mTextBinding by lazy {
        LayoutPicTranslateTextResultBinding.inflate(layoutInflater)
    }

    /**
     * Set from the intent in onCreate; later code dereferences it with !!, relying on onCreate's
     * null check having passed.
     */
    private var document: Document? = null
    /**
     * Filled from doc.imageArrayList() in onCreate and replayed to the module by startTranslating.
     */
    private var imagePaths: ArrayList<String>? = null
    private lateinit var mModule: OcrPicTranslateModule

    /**
     * onCreate assigns both languages from intent extras before any use; a missing lang_from falls
     * back to "auto", not to this initial value.
     */
    private var targetLang: String = "zh"
    private var sourceLang: String = "en"
    /**
     * Starts true because showResult shows the image result first.
     */
    private var showingImage: Boolean = true

    override fun getBackgroundColorRes(): Int {
        return R.color.home_page_bg_color
    }

    /**
     * Under skin II back navigation is turned off, and interceptsBack reports false; other skins
     * keep the base behaviour.
     */
    override fun allowsBackNavigation(): Boolean {
        return !isSkinII()
    }

    override fun interceptsBack(): Boolean {
        return if (isSkinII()) {
            false
        } else super.interceptsBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.onEvent("pzfy")
        targetLang = intent.getStringExtra("lang_to") ?: "zh"
        sourceLang = intent.getStringExtra("lang_from") ?: "auto"
        document = intent.getSerializableExtra("recognized_doc") as Document
        // The module is created under the same key as the analytics event. It gets the languages,
        // as does the title bar, before the document check.
        val module =
            ModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        mModule = module
        module.setDstLang(targetLang)
        module.setSrcLang(sourceLang)
        binding.titleBar.setSrcLanguage(sourceLang)
        binding.titleBar.setDstLanguage(targetLang)
        val doc = document
        if (doc == null) {
            finish()
            return
        }
        // An unsaved document (empty path) of a tag-enabled type adds one try to that type's
        // count.
        if (FeatureFlags.isTagAvailable(doc.type) && TextUtils.isEmpty(doc.path)) {
            FeatureFlags.addTryCount(doc.type)
        }
        module.name = doc.title
        imagePaths = doc.imageArrayList()
        // Order matters: the footer is wired first, then the document is opened, then the language
        // listener is attached.
        initLayout()
        showResult()
        initLanguageBar()
        // Any ActivityEvents emission closes this screen.
        observeEvent(ActivityEvents) {
            finish()
        }
        // A TranslateEvents emission saves the result once, only if the module has no saved path
        // yet.
        observeEvent(TranslateEvents) {
            if (!mModule.hasSavedPath()) {
                mModule.save(false)
            }
        }
    }

    private fun initLayout() {
        // Cleared first so the container holds only this footer.
        binding.footerContainer.removeAllViews()
        binding.footerContainer.addView(mFootBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The translate action is hidden here because this screen already shows a translation;
        // convert takes its place.
        mFootBinding.actionTranslate.visibility = View.GONE
        mFootBinding.actionConvert.visibility = View.VISIBLE
        mFootBinding.actionConvert.setOnClickListener(::onConvertClick)
        mFootBinding.actionCopy.setOnClickListener(::onCopyClick)
        mFootBinding.actionRetranslate.setOnClickListener(::onRetranslateClick)
        mFootBinding.actionSaveImage.setOnClickListener(::onSaveImageClick)
        mFootBinding.actionSaveText.setOnClickListener(::onSaveTextClick)
        // These three are gone in the shared footer until a screen that wires them shows them.
        mFootBinding.actionRetranslate.visibility = View.VISIBLE
        mFootBinding.actionSaveImage.visibility = View.VISIBLE
        mFootBinding.actionSaveText.visibility = View.VISIBLE
    }

    /**
     * Example: showingImage starts true, so the first tap makes it false, shows the text view and
     * relabels the button "convert to image"; a second tap reverses both.
     */
    private fun onConvertClick(view: View) {
        // True means the image result is on screen and the
        // button offers "convert to text"; false shows the text result and offers "convert to
        // image".
        showingImage = !showingImage
        if (showingImage) {
            showImageView()
            // convertText and actionConvert are each relabelled when they are TextViews, with the
            // same string and top icon.
            if (mFootBinding.convertText is TextView) {
                mFootBinding.convertText.setText(R.string.result_operation_convert_to_text)
                mFootBinding.convertText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_op_show_text,
                    0,
                    0
                )
            }
            (mFootBinding.actionConvert as View).takeIf { it is TextView }?.let {
                (it as TextView).setText(R.string.result_operation_convert_to_text)
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.ic_op_show_text, 0, 0
                )
            }
        } else {
            showTextView()
            if (mFootBinding.convertText is TextView) {
                mFootBinding.convertText.setText(R.string.result_operation_convert_to_image)
                mFootBinding.convertText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_op_show_image,
                    0,
                    0
                )
            }
            (mFootBinding.actionConvert as View).takeIf { it is TextView }?.let {
                (it as TextView).setText(R.string.result_operation_convert_to_image)
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.ic_op_show_image, 0, 0
                )
            }
        }
    }

    private fun onCopyClick(view: View) {
        // Copies the module's joined lines, tagged with its default title.
        copyToClipboardWithDefaults(this, mModule.joinLines(), source = mModule.getDefaultTitle())
    }

    private fun onRetranslateClick(view: View) {
        mModule.retranslate()
    }

    /**
     * Loading stays up until the module reports a PDF path; the file is then handed to
     * sendFileWithDefaultType. The job runs in lifecycleScope, so it is tied to this activity's
     * lifecycle.
     */
    private fun onSaveImageClick(view: View) {
        showLoading("")
        val callback = object : OcrPicTranslateModule.PathCallback {
            override fun onPathReady(path: String) {
                hideLoading()
                sendFileWithDefaultType(this@PicTranslateResultActivity, File(path))
            }
        }
        lifecycleScope.launch {
            mModule.exportPdf(callback)
        }
    }

    /**
     * Same flow as the image save, but it exports a Word file.
     */
    private fun onSaveTextClick(view: View) {
        showLoading("")
        val callback = object : OcrPicTranslateModule.PathCallback {
            override fun onPathReady(path: String) {
                hideLoading()
                sendFileWithDefaultType(this@PicTranslateResultActivity, File(path))
            }
        }
        lifecycleScope.launch {
            mModule.exportWord(callback)
        }
    }

    private fun showTextView() {
        // indexOfChild returns -1 when the text layout is not attached; only then is the container
        // cleared and the layout added. In either case the module redraws into it.
        if (binding.resultContent.indexOfChild(mTextBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(mTextBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        mModule.showTextResult(mTextBinding)
    }

    private fun showImageView() {
        // Mirrors showTextView for the image layout.
        if (binding.resultContent.indexOfChild(mImageBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(mImageBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        mModule.showImageResult(mImageBinding)
    }

    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * An empty path means the result was never saved. The dialog's confirm opens the main screen
     * with "OCR" and finishes; cancel leaves the user here. A saved document simply finishes.
     */
    fun confirmExit() {
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                openMain("OCR")
                finish()
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
            return
        }
        finish()
    }

    private fun showResult() {
        // On a good load the title bar takes the module's languages and the image result is shown
        // first, matching showingImage starting as true.
        mModule.open(document!!) {
            // On failure only a toast is shown, and the result area stays empty.
            onDocumentLoaded { success ->
                if (success) {
                    binding.titleBar.setDstLanguage(mModule.getDstLang())
                    binding.titleBar.setSrcLanguage(mModule.getSrcLang())
                    showImageView()
                } else {
                    showRecognizeError()
                }
            }
        }

    }

    /**
     * A title-bar change stores both codes in the module and starts a new translation.
     */
    private fun initLanguageBar() {
        binding.titleBar.setLanguageChangedListener(
            object : TranslateTitleBar.LanguageChangedListener {
                override fun onLanguageChanged(src: String, dst: String) {
                    mModule.setSrcLang(src)
                    mModule.setDstLang(dst)
                    startTranslating()
                }
            })
    }

    /**
     * The codes are read again from the title bar, so the module always matches what the bar
     * shows.
     */
    private fun startTranslating() {
        showLoading(getString(R.string.translate_loading))
        mModule.setSrcLang(binding.titleBar.srcLang)
        mModule.setDstLang(binding.titleBar.dstLang)
        // Equal languages, for example "en" to "en", end the call at once: loading is hidden and
        // nothing is translated.
        if (binding.titleBar.srcLang == binding.titleBar.dstLang) {
            hideLoading()
            return
        }
        val paths = imagePaths!!
        // The result is posted to the main dispatcher inside lifecycleScope before views are
        // touched; a failed load only hides loading.
        val callback = OcrModule.CallbackHolder().apply {
            onDocumentLoaded { success ->
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    if (success) {
                        // As in onConvertClick: true redraws the image result,
                        // false the text result, so the refreshed translation lands in whichever
                        // view is showing.
                        if (showingImage) {
                            mModule.showImageResult(mImageBinding)
                        } else {
                            mModule.showTextResult(mTextBinding)
                        }
                    }
                }
            }
        }
        // Replaces any earlier module listener, so only this callback receives the new load.
        mModule.listener = OcrCallbackAdapter(callback)
        // Reruns recognition and translation over the original image paths with the current
        // languages.
        mModule.onImagesLoaded(paths)
    }

    /**
     * Lets outside callers know which rendering is on screen.
     */
    fun isShowingImage() = showingImage

    private fun showRecognizeError() {
        ToastUtils.show(R.string.recog_error_toast_common)
    }

    companion object {
        /**
         * The extra keys match the ones onCreate reads; doc must be Serializable for putExtra to
         * accept it.
         */
        fun start(
            context: Context,
            doc: Document,
            from: String,
            to: String
        ) {
            val intent = Intent(context, PicTranslateResultActivity::class.java)
            intent.putExtra("recognized_doc", doc)
            intent.putExtra("lang_from", from)
            intent.putExtra("lang_to", to)
            context.startActivity(intent)
        }
    }
}
