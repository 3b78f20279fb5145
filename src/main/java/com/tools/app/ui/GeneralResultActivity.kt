/*
 * Shows a recognized document as a result screen: a pager over the document's page images, plus an
 * OcrModule whose header, preview and action views fill the layout. onCreate reads the Document
 * and a from_page flag from the intent, builds the module for the document type, and calls
 * showDocument. showDocument binds the module's views and opens the document, reacting to its
 * load, fullscreen and file callbacks. Fullscreen changes slide the recognition panel between two
 * top margins. Back navigation goes through confirmExit, and the companion entry point routes some
 * document types to other screens.
 */
package com.tools.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityGeneralResultBinding
import app.binding.LoadingViewBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.FeatureFlags
import com.tools.app.common.dpToPx
import com.tools.app.common.isImageType
import com.tools.app.common.isSkinIII
import com.tools.app.common.openMain
import com.tools.app.common.openPicTranslateResult
import com.tools.app.common.openScanCountResult
import com.tools.app.common.sendFileWithDefaultType
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.isCountTag
import com.tools.app.factory.OcrModule
import com.tools.app.ui.adapter.ImagePagerAdapter
import com.tools.app.utils.LogUtils
import com.xagz.top.scanner.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import analytics.Analytics

class GeneralResultActivity : BaseActivity() {

    /**
     * Read from the "from_page" extra; when true, a confirmed exit only finishes this screen and
     * does not open the main screen first.
     */
    private var fromPage = false
    /**
     * Zero-based index of the selected pager page, updated by the page-change callback.
     */
    private var currentPage = 0
    /**
     * Set once in showDocument from the number of image paths.
     */
    private var pageCount = 0
    private var document: Document? = null
    /**
     * Assigned in onCreate before showDocument, so every method that uses it must run after that
     * point.
     */
    private lateinit var module: OcrModule
    private val binding by lazy { ActivityGeneralResultBinding.inflate(layoutInflater) }
    private val adapter = ImagePagerAdapter(this)

    /**
     * The indicator is one-based: index 2 of 5 pages shows "3/5". It is hidden when there is one
     * page or none.
     */
    private fun updateImageIndicator() {
        if (pageCount > 1) {
            binding.imageIndicator.visibility = View.VISIBLE
            binding.imageIndicator.text = "${currentPage + 1}/${pageCount}"
        } else {
            binding.imageIndicator.visibility = View.GONE
        }
    }

    /**
     * Animates the panel's top margin from 292dp down to 5dp over 300 ms. The same params object
     * is changed and set back on every frame so the view lays itself out again.
     */
    private fun collapsePanel() {
        hideKeyboard()
        val nowLp = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        val ani = ValueAnimator.ofInt(292.dpToPx(), 5.dpToPx())
        ani.duration = 300
        ani.addUpdateListener {
            nowLp.topMargin = it.animatedValue as Int
            binding.recognitionLayout.layoutParams = nowLp
        }
        ani.start()
    }

    /**
     * Uses the root view's window token, so the keyboard is hidden whichever field has focus.
     */
    private fun hideKeyboard() {
        val imm = binding.root.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding.root.windowToken,
            0
        )
    }

    /**
     * Each container is cleared before the module view is added, so calling this again replaces
     * views instead of stacking copies.
     */
    private fun bindContentViews() {
        binding.resultHeader.removeAllViews()
        binding.resultHeader.addView(module.getBottomView(), ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        binding.resultContent.removeAllViews()
        binding.resultContent.addView(module.getPreviewView(), ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        binding.bottomLayout.removeAllViews()
        binding.bottomLayout.addView(
            module.getActionView(),
            ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )

        binding.editTitle.setOnClickListener {
            binding.editButton.performClick()
        }
        // The rename text is trimmed: "  Notes " becomes "Notes". Blank or whitespace-only input
        // leaves both the title and module.name unchanged.
        binding.editButton.setOnClickListener {
            val dialog = InputDialog(this)
            dialog.setTitle(getString(R.string.doc_action_rename))
            dialog.setListener(object : InputDialog.OnTextConfirmListener {
                override fun onRenamed(text: String): Boolean {
                    if (!TextUtils.isEmpty(text.trim())) {
                        binding.editTitle.text = text.trim()
                        module.name = text.trim()
                    }
                    return true
                }
            })
            dialog.setDefaultText(binding.editTitle.text.toString())
            dialog.show()
        }
        // Only wired under skin III. The tap forwards to the module's export save action and does
        // nothing if exportViews or actionSave is null.
        if (isSkinIII() && binding.shareButton is TextView) {
            binding.shareButton.setOnClickListener {
                module.exportViews?.actionSave?.performClick()
            }
        }
    }

    /**
     * Replaces the preview area with the loading layout; called when the module reports that the
     * document failed to load.
     */
    private fun showLoadingView() {
        binding.resultContent.removeAllViews()
        val loadingView = LoadingViewBinding.inflate(layoutInflater)
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        binding.resultContent.addView(loadingView.root, lp)
    }

    /**
     * Mirror of collapsePanel: the top margin grows from 5dp to 292dp over 300 ms.
     */
    private fun expandPanel() {
        hideKeyboard()
        val nowLp = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        val ani = ValueAnimator.ofInt(5.dpToPx(), 292.dpToPx())
        ani.duration = 300
        ani.addUpdateListener {
            nowLp.topMargin = it.animatedValue as Int
            binding.recognitionLayout.layoutParams = nowLp
        }
        ani.start()

    }

    /**
     * Does nothing when document is null. pageCount is set before updateImageIndicator runs, so
     * the first indicator state matches the image count. The page callback is registered on every
     * call, and onCreate calls this once.
     */
    private fun showDocument() {
        document?.let { doc ->
            // 展示出选好的图片
            bindContentViews()
            val imagePaths = doc.imageArrayList()
            pageCount = imagePaths.size
            binding.imagePager.adapter = adapter
            updateImageIndicator()
            adapter.setImagePaths(imagePaths)
            binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 更新UI显示当前页码
                    setCurrentPage(position)
                    updateImageIndicator()
                }
            })
            // The block registers handlers on the module. Created files and exported list files
            // are both shared through sendFileWithDefaultType.
            module.open(doc) {
                // The placeholder replaces the preview only when the document could not be loaded.
                onDocumentLoaded { if (!it) showLoadingView() }
                onFullScreenChanged { fullscreen ->
                    LogUtils.log("toggle to $fullscreen")
                    if (fullscreen) {
                        expandPanel()
                    } else {
                        collapsePanel()
                    }
                }
                onFileCreated { file ->
                    sendFileWithDefaultType(this@GeneralResultActivity, file)
                }
                onListFileExported { file ->
                    sendFileWithDefaultType(this@GeneralResultActivity, file)
                }
            }
        }
    }

    /**
     * The confirmation dialog appears only when the document path is empty; otherwise the keyboard
     * is hidden and the screen finishes at once. If the user confirms and fromPage is false, the
     * main screen opens on "IMAGE" for image types or "OCR" for other types before finishing.
     * Relies on onCreate having set document.
     */
    private fun confirmExit() {
        val document = document!!
        if (TextUtils.isEmpty(document.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                if (fromPage) {
                    finish()
                } else {
                    if (document.type.isImageType()) {
                        openMain("IMAGE")
                    } else {
                        openMain("OCR")
                    }
                    finish()
                }
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            hideKeyboard()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getBooleanExtra("from_page", false)
        document = intent.getSerializableExtra("recognized_doc") as Document
        if (document == null) {
            finish()
            return
        }
        LogUtils.log("recognize:${document?.type}")
        // An empty type skips both analytics and the try count. The try count is only added when
        // the tag is available and the document path is empty.
        document?.type?.let {
            if (it.isNotEmpty()) {
                Analytics.trackType(it)
                if (FeatureFlags.isTagAvailable(it) && TextUtils.isEmpty(document!!.path)) {
                    FeatureFlags.addTryCount(it)
                }
            }
        }

        // The module is chosen by document type, and its name starts as the document title, the
        // same text shown in editTitle.
        module = ModuleFactory.createModule(this, document!!.type)
        module.name = document!!.title
        binding.editTitle.text = document!!.title
        showDocument()

        binding.backButton.setOnClickListener {
            confirmExit()
        }
        // Runs once, 500 ms after creation, on the lifecycle scope, so it is dropped if the
        // activity is destroyed first.
        lifecycleScope.launch {
            delay(500)
            module.clickToggle()
        }
    }

    /**
     * super is not called, so back presses leave the screen only through confirmExit.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setCurrentPage(position: Int) {
        currentPage = position
    }

    companion object {

        /**
         * Count tags, "tp_pdf", "pzfy" and "hwremove" each open their own result screen. Only the
         * fallback starts this activity, and fromPage is passed only on that path.
         */
        fun openGeneralResult(context: Context, document: Document, fromPage: Boolean) {
            if (isCountTag(document.type)) {
                context.openScanCountResult(document)
            } else if (TextUtils.equals(document.type, "tp_pdf")) {
                ImageToPdfResultActivity.start(context, document)
            } else if (TextUtils.equals(document.type, "pzfy")) {
                context.openPicTranslateResult(document)
            } else if (TextUtils.equals(document.type, "hwremove")) {
                HandwritingRemoveResultActivity.start(context, document)
            } else {
                val intent = Intent(context, GeneralResultActivity::class.java)
                intent.putExtra("recognized_doc", document)
                intent.putExtra("from_page", fromPage)
                context.startActivity(intent)
            }
        }

    }
}
