/*
 * Shows the result of a handwriting-removal OCR job for a Document passed in the launch intent,
 * handing loading, view binding, saving, sharing and export to an OcrHandwritingRemoveModule
 * obtained from ModuleFactory. onCreate reads the extras, creates the module, wires the footer
 * buttons to the companion's private handlers and opens the saved result. Those handlers receive
 * the activity itself and act on its bindings, document and module. The result area swaps between
 * an image layout and a text layout, tracked by isShowingImage. Leaving goes through confirmExit,
 * which asks for confirmation only when the document has no path.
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
import com.google.gson.Gson
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityEvents
import com.tools.app.common.FeatureFlags
import com.tools.app.common.FileSaver
import com.tools.app.common.PermissionManager
import com.tools.app.common.ToastUtils
import com.tools.app.common.TranslateEvents
import com.tools.app.common.copyToClipboard
import com.tools.app.common.isSkinIII
import com.tools.app.common.openMain
import com.tools.app.common.sendFile
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrHandwritingRemoveModule
import com.tools.app.flowbus.observeEvent
import com.xagz.top.scanner.R
import app.binding.ActivityHandwritingRemoveResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.LayoutPicTranslateTextResultBinding
import app.dialog.ConfirmDialog
import kotlinx.coroutines.launch
import java.io.File

class HandwritingRemoveResultActivity : BaseActivity() {

    // 延迟初始化模块
    private lateinit var mModule: OcrHandwritingRemoveModule

    // 视图绑定
    private val binding by lazy { ActivityHandwritingRemoveResultBinding.inflate(layoutInflater) }

    /**
     * Inflated once and reused, so setupFooter and the toggle handlers always work on the same
     * footer views.
     */
    private val footerBinding by lazy { LayoutOcrTextResultFooterBinding.inflate(layoutInflater) }
    /**
     * Both result layouts are inflated once and kept, so switching modes reattaches the existing
     * views instead of inflating new ones.
     */
    private val imageBinding by lazy { LayoutPicTranslateImageResultBinding.inflate(layoutInflater) }
    private val textBinding by lazy { LayoutPicTranslateTextResultBinding.inflate(layoutInflater) }

    // 数据
    var document: Document? = null
        /**
         * Other classes can read the document, but only onCreate assigns it.
         */
        private set
    /**
     * Taken from the "from_page" extra and false when that extra is absent; start never sets it.
     */
    private var fromPage: Boolean = false
    private var imagePaths: ArrayList<String>? = null

    // 状态：当前展示模式（图片 or 文本）
    private var isShowingImage = true

    // Intent 启动器
    companion object Launcher {
        /**
         * Flips the mode first and then shows the matching layout. The button always offers the
         * other mode: while the image is shown it reads "convert to text" with the text icon, and
         * the reverse. The label goes on actionConvert when that view is a TextView, otherwise on
         * actionConvertTxt.
         */
        private fun toggleResultMode(activity: HandwritingRemoveResultActivity, v: View) {
            activity.isShowingImage = !activity.isShowingImage
            if (activity.isShowingImage) {
                activity.showImageResult()
                // 更新按钮文字
                if ((activity.footerBinding.actionConvert as View) is TextView) {
                    (activity.footerBinding.actionConvert as View as TextView)
                        .setText(R.string.result_operation_convert_to_text)
                    (activity.footerBinding.actionConvert as View as TextView)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_text, 0, 0)
                } else if (activity.footerBinding.actionConvertTxt is TextView) {
                    // Fallback target when actionConvert itself is not a TextView.
                    activity.footerBinding.actionConvertTxt
                        .setText(R.string.result_operation_convert_to_text)
                    activity.footerBinding.actionConvertTxt
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_text, 0, 0)
                }
            } else {
                // Text mode: the button now offers switching back to the image.
                activity.showTextResult()
                // 更新按钮文字
                if ((activity.footerBinding.actionConvert as View) is TextView) {
                    (activity.footerBinding.actionConvert as View as TextView)
                        .setText(R.string.result_operation_convert_to_image)
                    (activity.footerBinding.actionConvert as View as TextView)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_image, 0, 0)
                } else if (activity.footerBinding.actionConvertTxt is TextView) {
                    activity.footerBinding.actionConvertTxt
                        .setText(R.string.result_operation_convert_to_image)
                    activity.footerBinding.actionConvertTxt
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_image, 0, 0)
                }
            }
        }

        // 保存图片
        private fun onSaveImageClick(activity: HandwritingRemoveResultActivity, v: View) {
            // All the work runs in the callback passed to PermissionManager.request, and it
            // returns quietly when there is no document or no stored path.
            PermissionManager.request(activity) {
                val doc = activity.document ?: return@request
                // The document's content holds JSON for SavedHandwritingData, and its path field
                // names the processed image file that gets copied out.
                val data = Gson().fromJson(doc.content, OcrHandwritingRemoveModule.SavedHandwritingData::class.java)
                val path = data.path ?: return@request
                val outputFile = File(path)
                // The file name joins the app name, a fixed tag and the current time in
                // milliseconds, so repeated saves get distinct names.
                val imageUrl = FileSaver.saveImage(
                    outputFile,
                    activity,
                    activity.getString(R.string.app_name) + "-HandwritingRemove-" + System.currentTimeMillis() + ".jpg",
                    null
                )
                // The toast appears only for a non-null result, and a failed save shows nothing.
                if (imageUrl != null) {
                    ToastUtils.show(R.string.save_success)
                }
            }
        }

        /**
         * Shows or hides the export panel. The arrow icon is changed only under isSkinIII and only
         * when actionExport is a TextView.
         */
        private fun toggleExportExpand(activity: HandwritingRemoveResultActivity, v: View) {
            if (activity.footerBinding.exportExpand.visibility == View.VISIBLE) {
                activity.footerBinding.exportExpand.visibility = View.GONE
                if ((activity.footerBinding.actionExport as View) is TextView && isSkinIII()) {
                    (activity.footerBinding.actionExport as View as TextView)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_down, 0)
                }
            } else {
                activity.footerBinding.exportExpand.visibility = View.VISIBLE
                if ((activity.footerBinding.actionExport as View) is TextView && isSkinIII()) {
                    (activity.footerBinding.actionExport as View as TextView)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_up, 0)
                }
            }
        }

        /**
         * Copies the module's output path, not the recognized text, to the clipboard under the
         * module's default title.
         */
        private fun copyOutputPath(activity: HandwritingRemoveResultActivity, v: View) {
            val module = activity.mModule
            val path = module.getOutputPath()
            copyToClipboard(activity, path, title = module.getDefaultTitle())
        }

        /**
         * Calls save with no argument. The TranslateEvents handler in onCreate calls save(false)
         * instead.
         */
        private fun onSaveResultClick(activity: HandwritingRemoveResultActivity, v: View) {
            activity.mModule.save()
        }

        private fun onShareClick(activity: HandwritingRemoveResultActivity, v: View) {
            // The loading indicator is shown before the coroutine starts and is hidden only inside
            // the path callback.
            activity.showLoading("")
            activity.lifecycleScope.launch {
                // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed.
                // Once the module reports a path, the file is handed to sendFile.
                activity.mModule.prepareSharePath(object : OcrHandwritingRemoveModule.OnPathReadyListener {
                    override fun onPathReady(path: String) {
                        activity.hideLoading()
                        sendFile(activity, File(path))
                    }
                })
            }
        }

        private fun onExportPdfClick(activity: HandwritingRemoveResultActivity, v: View) {
            activity.showLoading("")
            activity.lifecycleScope.launch {
                // Same flow as sharing, but it asks the module for its export path.
                activity.mModule.prepareExportPath(object : OcrHandwritingRemoveModule.OnPathReadyListener {
                    override fun onPathReady(path: String) {
                        activity.hideLoading()
                        sendFile(activity, File(path))
                    }
                })
            }
        }

        /**
         * Both the back button and the system back key go through confirmExit.
         */
        private fun onBackClick(activity: HandwritingRemoveResultActivity, v: View) {
            activity.confirmExit()
        }

        /**
         * Returns to the main screen with "OCR" and closes this one. This is reached only from the
         * positive button of the exit dialog.
         */
        private fun onExitConfirmed(activity: HandwritingRemoveResultActivity, v: View) {
            activity.openMain("OCR")
            activity.finish()
        }

        /**
         * Stores the document under "recognized_doc", the key onCreate reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, doc: Document) {
            val intent = Intent(context, HandwritingRemoveResultActivity::class.java).apply {
                putExtra("recognized_doc", doc)
            }
            context.startActivity(intent)
        }
    }

    /**
     * mModule must be assigned before setupFooter and showSavedResult, because both use it
     * immediately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.trackEvent("pzfy")

        // 获取参数
        fromPage = intent.getBooleanExtra("from_page", false)
        // Reads the document stored by start.
        document = intent.getSerializableExtra("recognized_doc") as Document

        // 初始化模块
        mModule = ModuleFactory.createModule(this, "hwremove") as OcrHandwritingRemoveModule

        // 绑定返回事件
        binding.backButton.setOnClickListener { onBackClick(this, it) }

        // 验证文档
        if (document == null) {
            // Returning here keeps the later steps from dereferencing a missing document.
            finish()
            return
        }

        // 消耗功能次数
        document?.let {
            // A trial use is counted only when the feature tag for the document's type is
            // available and the document has no path. For example, reopening an already saved
            // document, whose path is non-empty, does not count again.
            if (FeatureFlags.isTagAvailable(it.type) && TextUtils.isEmpty(it.path)) {
                FeatureFlags.addTryCount(it.type)
            }
        }

        // 设置标题和数据
        val doc = document!!
        // The module's name and the screen title both come from the document title.
        mModule.name = doc.title
        binding.titleText.text = doc.title
        imagePaths = doc.imageArrayList()

        // 设置 footer
        setupFooter()

        // 展示已保存的分析结果
        showSavedResult()

        // 注册事件
        observeEvent(ActivityEvents) {
            // Any ActivityEvents emission closes this screen.
            finish()
        }
        observeEvent(TranslateEvents) {
            // Saves with save(false) only while the module has no saved path, so repeated
            // TranslateEvents do not save again.
            if (!mModule.hasSavedPath()) {
                mModule.save(false)
            }
        }
    }

    // 初始化 Footer
    private fun setupFooter() {
        binding.footerContainer.removeAllViews()
        // Clearing first keeps a second setup from stacking footers.
        binding.footerContainer.addView(footerBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // 隐藏翻译和切换按钮
        footerBinding.actionTranslate.visibility = View.GONE
        // actionTranslate is hidden here but shown again below as the save-image button, while
        // actionToggle stays hidden.
        footerBinding.actionToggle.visibility = View.GONE

        // 显示转换按钮
        footerBinding.actionConvert.visibility = View.VISIBLE
        // The convert button drives toggleResultMode.
        footerBinding.actionConvert.setOnClickListener { toggleResultMode(this, it) }

        // 图片保存按钮（显示为"保存图片"）
        footerBinding.actionTranslate.visibility = View.VISIBLE
        // actionTranslate is reused as the save-image button. Unlike the toggle's else-if, both
        // views are checked separately, so each one that is a TextView gets the label.
        if ((footerBinding.actionTranslate as View) is TextView) {
            (footerBinding.actionTranslate as View as TextView).text = "保存图片"
            (footerBinding.actionTranslate as View as TextView).setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_op_split, 0, 0
            )
        }
        if (footerBinding.actionTranslateTxt is TextView) {
            footerBinding.actionTranslateTxt.text = "保存图片"
            footerBinding.actionTranslateTxt.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_op_split, 0, 0
            )
        }

        // actionWord shares the file and actionPdf exports it, both through the module's path
        // callbacks.
        footerBinding.actionTranslate.setOnClickListener { onSaveImageClick(this, it) }
        footerBinding.actionExport.setOnClickListener { toggleExportExpand(this, it) }
        footerBinding.actionCopy.setOnClickListener { copyOutputPath(this, it) }
        footerBinding.actionSave.setOnClickListener { onSaveResultClick(this, it) }
        footerBinding.actionWord.setOnClickListener { onShareClick(this, it) }
        footerBinding.actionPdf.setOnClickListener { onExportPdfClick(this, it) }
    }

    // 展示已保存的分析结果
    private fun showSavedResult() {
        // Once the module reports the load result, success shows the image layout, which matches
        // the initial isShowingImage value of true, and failure shows only a toast.
        mModule.open(document!!) {
            onDocumentLoaded { success ->
                if (success) showImageResult() else showRecogError()
            }
        }
    }

    // 展示图片结果
    private fun showImageResult() {
        // The layout is swapped only when the image root is not already attached, but
        // bindImageResult runs on every call to refresh the content.
        if (binding.resultContent.indexOfChild(imageBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(imageBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        mModule.bindImageResult(imageBinding)
    }

    // 展示文本结果
    private fun showTextResult() {
        // Mirrors the image case: the text root is attached only if it is absent, and it is always
        // rebound.
        if (binding.resultContent.indexOfChild(textBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(textBinding.root, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        mModule.bindTextResult(textBinding)
    }

    private fun showRecogError() {
        // Only a toast is shown, and the screen stays open with whatever layout it already had.
        ToastUtils.show(R.string.recog_error_toast_common)
    }

    // 退出时确认（如果结果未保存）
    fun confirmExit() {
        // An empty path means the result has not been saved, so a dialog asks first. Confirming
        // returns to the main screen, and cancel does nothing. A saved document simply finishes.
        val doc = document!!
        if (TextUtils.isEmpty(doc.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) { v ->
                onExitConfirmed(this, v)
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    // 隐藏标题栏
    override fun hasTitleBar() = false

    // 使用首页背景色
    override fun getBackgroundColorRes() = R.color.home_page_bg_color

    // 状态栏不使用浅色主题
    override fun isLightStatusBar() = false

    // 处理返回键
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The system back key takes the same confirmation path as the on-screen back button.
        confirmExit()
    }
}
