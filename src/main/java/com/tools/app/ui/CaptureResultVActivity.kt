/*
 * Shows the images whose URIs arrive in the intent in a ViewPager2 backed by ImageEditAdapter,
 * where the user can rotate, mirror and crop them before recognition. The action button starts a
 * looping scan animation. Recognition then either runs through an OcrModule chosen by pageType,
 * or, for some non-VIP cases, is replaced after a delay by a blurred preview with a VIP prompt.
 * The module's callbacks drive the progress bar and then open the result screen or show an error
 * toast. currentIndex is shared by the pager callback, the next/previous buttons, the page
 * indicator and the blurred fallback image.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityCaptureResult5Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tools.app.base.BaseActivity
import com.tools.app.common.BlurBitmapUtils
import com.tools.app.common.FeatureFlags
import com.tools.app.common.ToastUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenHeight
import com.tools.app.common.isSkinII
import com.tools.app.common.openGeneralResult
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.isCountTag
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog

class CaptureResultVActivity : BaseActivity() {

    /**
     * Assigned only in startRecognition, so showResult, which reads it, must run only after that
     * call; here it runs from the module's own callback.
     */
    private lateinit var mModule: OcrModule
    /**
     * Kept so stopScanAnimation can cancel the running set; each startScanAnimation stores its new
     * set here.
     */
    private var scanAnimator: AnimatorSet? = null


    private val imageEditAdapter = ImageEditAdapter(this)
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so the views exist
     * before any listener is attached.
     */
    private val binding: ActivityCaptureResult5Binding by lazy {
        ActivityCaptureResult5Binding.inflate(layoutInflater)
    }
    /**
     * Null when the intent has no "uri" extra; in that case the whole pager setup block in
     * onCreate is skipped.
     */
    private var imageUris: ArrayList<String>? = null
    private var currentIndex = 0
    /**
     * Comes from the "type" extra via toString, so a missing extra becomes the text "null" rather
     * than a null value; it picks the labels, the module and the VIP gating.
     */
    private var pageType: String = ""
    /**
     * Pre-blurred copy of the first image for non-VIP users; it stays null for VIP users or until
     * the loading coroutine finishes, and then showVipUI falls back to Glide.
     */
    private var blurBitmap: Bitmap? = null
    fun getPageType(): String = pageType

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun isFromPage(): Boolean = fromPage

    private var fromPage: Boolean = false

    fun getImageEditAdapter(): ImageEditAdapter = imageEditAdapter

    /**
     * The label is 1-based, so index 0 of three images reads "1/3"; the adapter is told the same
     * position.
     */
    fun updatePageIndicator() {
        imageEditAdapter.setCurrentPosition(currentIndex)
        binding.pageIndicator.text = "${currentIndex + 1}/${imageUris?.size}"
    }

    fun setBlurBitmap(bitmap: Bitmap?) {
        blurBitmap = bitmap
    }

    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        binding.scanLayer.visibility = View.GONE
    }

    /**
     * Under isSkinII the base back handling is switched off and back presses are not intercepted.
     */
    override fun isBackEnabled(): Boolean {
        if (isSkinII()) return false
        return super.isBackEnabled()
    }

    override fun shouldInterceptBack(): Boolean = !isSkinII()

    override fun getBackgroundColor(): Int = R.color.home_page_bg_color

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Passed on unchanged to openGeneralResult when a document is produced.
        fromPage = intent.getBooleanExtra("fromPage", false)

        imageUris = intent.getStringArrayListExtra("uri")
        pageType = intent.getStringExtra("type").toString()
        imageUris?.let { uris ->
            // 设置ViewPager适配器
            binding.viewPager.adapter = imageEditAdapter

            // 设置数据
            imageEditAdapter.setData(uris, true, false)

            // 多图功能
            if (uris.size > 1) {
                // The multi-image controls and the swipe callback exist only for two or more
                // images; the callback keeps currentIndex in step with manual swipes.
                binding.multiImageGroup.visibility = View.VISIBLE
                // 注册页面切换监听器
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        setCurrentIndex(position)
                        updatePageIndicator()
                    }
                })

                // 滑动查看
                binding.nextButton.setOnClickListener { nextPage(it) }
                binding.previousButton.setOnClickListener { previousPage(it) }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            // 根据进入类型设置提示文本
            binding.actionButton.text = getString(
                    when {
                        "pzfy" == pageType -> R.string.result_operation_translate
                        // The order matters: "pzfy" is checked before isCountTag, and any other
                        // type falls through to the recognition label.
                        isCountTag(pageType) -> R.string.scan_count_button
                        else -> R.string.recog_operation_action
                    }
                )
            binding.tipsText.text = when {
                "pzfy" == pageType -> getString(R.string.translate_single_tips)
                isCountTag(pageType) -> getString(R.string.scan_count_counting_tips)
                else -> {
                    if ((imageUris?.size ?: 0) > 1) {
                        getString(R.string.recog_multi_tips)
                    } else {
                        getString(R.string.recog_single_tips)
                    }
                }
            }

            imageEditAdapter.setCropChangeListener(object : ImageEditAdapter.OnCropChangeListener {
                override fun onCropChanged(isCropMode: Boolean) {
                    if (isCropMode) {
                        binding.editButton.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.editButton.setText(R.string.recog_operation_crop)
                    }
                }
            })
            // Blurs uris[0] in advance for non-VIP users, so the VIP overlay shows the first image
            // even when another page is selected; the Glide fallback uses currentIndex instead.
            if (!PaySdk.instance.isVip()) {
                lifecycleScope.launch {
                    setBlurBitmap(BlurBitmapUtils().loadBlurredBitmap(uris[0]))
                }
            }
        }
        binding.actionButton.setOnClickListener { onRecognizeClick(it) }
        binding.rotateButton.setOnClickListener { onRotateClick(it) }
        binding.mirrorButton.setOnClickListener { onMirrorClick(it) }
        binding.editButton.setOnClickListener { onEditClick(it) }
        // The pager has a real width and height only after layout, so the canvas size is set then;
        // removing the listener makes this run once.
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)

                getImageEditAdapter().setCanvasSize(binding.viewPager.width, binding.viewPager.height)
            }
        })
    }

    private fun nextPage(view: View?) {
        // Stops at the last page, e.g. with three images index 2 cannot advance; setting
        // currentItem also fires onPageSelected, which refreshes the indicator again.
        if (currentIndex < imageUris!!.size - 1) {
            currentIndex++
            binding.viewPager.currentItem = currentIndex
            updatePageIndicator()
        }
    }

    private fun previousPage(view: View?) {
        // Stops at index 0, so pressing previous on the first page does nothing.
        if (currentIndex > 0) {
            currentIndex--
            binding.viewPager.currentItem = currentIndex
            updatePageIndicator()
        }
    }

    private fun onRecognizeClick(view: View?) {
        startRecognitionAnim()
    }

    private fun onEditClick(view: View?) {
        toggleCrop()
    }

    private fun toggleCrop() {
        imageEditAdapter.toggleCrop()
    }

    private fun onRotateClick(view: View?) {
        imageEditAdapter.rotateLeft()
    }

    private fun onMirrorClick(view: View?) {
        imageEditAdapter.mirror()
    }

    /**
     * The scan animation starts on every path. Recognition is skipped only for a non-VIP user when
     * FeatureFlags.isAlwaysAllowed() holds and the tag is not available; then the VIP overlay
     * appears after 2500 ms.
     */
    private fun startRecognitionAnim() {
        startScanAnimation()
        //非会员
        if (!PaySdk.instance.isVip() && FeatureFlags.isAlwaysAllowed()) {
            if (FeatureFlags.isTagAvailable(pageType)) {
                startRecognition()
            } else {
                //不做任何识别操作，固定时间后显示结果
                lifecycleScope.launch {
                    delay(2500)
                    showVipUI()
                }
            }
        } else {
            startRecognition()
        }
    }

    /**
     * Ends the scan, hides the recognizing layer and shows the VIP part over a blurred image of
     * the preview.
     */
    private fun showVipUI() {
        stopScanAnimation()
        imageUris?.let { uris ->
            blurBitmap?.let { bitmap ->
                LogUtils.log("use blue bitmap")
                binding.blurImage.setImageBitmap(bitmap)
            } ?: run {
                LogUtils.log("use glide bitmap")
                Glide.with(binding.blurImage)
                    .load(uris[currentIndex])
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(90)
                        )
                    )
                    .into(binding.blurImage)
            }
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        // 拦截模糊预览图上的点击
        binding.blurImage.setOnClickListener { }
        binding.vipButton.setOnClickListener {
            // After the VIP flow, the callback reruns the whole flow, so the VIP check is made
            // again.
            openVip(this, pageType) { startRecognitionAnim() }
        }
    }

    /**
     * Hiding vipPart here clears the VIP prompt when the user retries from it.
     */
    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scanLayer.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE
        val screenHeight = getScreenHeight(this)
        // Used as the lowest point of the sweep: for example, a 2000 px screen at density 3 gives
        // 2000 - 720 = 1280 px.
        val previewHeight = screenHeight - 240.dpToPx()

        // Y轴位移动画：在预览区域内上下往返
        val animatorY = ObjectAnimator.ofFloat(
            binding.scanImage, View.TRANSLATION_Y,
            -1f * 100.dpToPx(), previewHeight.toFloat(), -1f * 100.dpToPx()
        )
        // The keyframes are evenly spaced over the cycle, so the line reaches previewHeight at
        // 2000 ms, the halfway point, and returns to -100dp at 4000 ms.
        animatorY.duration = 4000
        animatorY.repeatCount = ObjectAnimator.INFINITE
        animatorY.repeatMode = ObjectAnimator.RESTART

        // Y轴Scale动画：前半程正向，后半程翻转
        val scaleYAnimator = ObjectAnimator.ofFloat(
            binding.scanImage, View.SCALE_Y,
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, -1.0f, -1.0f, -1.0f
        )
        // Ten keyframes give nine gaps of about 444 ms. The flip from 1 to -1 happens between 1778
        // ms and 2222 ms, around the bottom turn of the translation, because both animators share
        // the same duration.
        scaleYAnimator.duration = 4000
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatMode = ObjectAnimator.RESTART


        // 创建动画集合
        val animatorSet = AnimatorSet()
        // Both animators repeat forever, so the set ends only when stopScanAnimation cancels it.
        animatorSet.playTogether(animatorY, scaleYAnimator)
        animatorSet.start()
        scanAnimator = animatorSet
    }

    /**
     * A new module is created on every call. The cropped images replace the adapter data, so the
     * pages on screen match what is sent for recognition.
     */
    private fun startRecognition() {
        mModule = ModuleFactory.createModule(
            context = this,
            tag = pageType
        )
        val croppedImages = imageEditAdapter.saveCroppedImages()
        imageEditAdapter.setData(croppedImages, true, false)
        LogUtils.log("开始分析-----------$pageType")
        mModule.listener =
            OcrCallbackAdapter(
                OcrModule.CallbackHolder().apply {
                    onDocumentLoaded { success ->
                        if (success) {
                            LogUtils.log("结果-----------${getPageType()}")
                            showResult()
                        } else {
                            LogUtils.log("错误-----------${getPageType()}")
                            showError()
                        }
                    }
                    onProgress { curr, total, percentage ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            updateProgress(curr, total, percentage)
                        }
                    }
                }
            )

        // Starts the analysis; results come back only through the listener set above, so the
        // listener must be attached first.
        mModule.onImagesLoaded(croppedImages)
    }

    fun showResult() {
        // Built on the thread of the callback before switching to the main thread.
        val document: Document? = mModule.buildDocument()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            // When the document is null, no result screen opens and no error toast shows; only the
            // recognizing layer is hidden.
            document?.let {
                this@CaptureResultVActivity.openGeneralResult(it, isFromPage())
                finish()
            }
            binding.recognizing.visibility = View.GONE
        }
    }

    fun showError() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            ToastUtils.show(R.string.recog_error_toast_common)
        }
    }

    /**
     * percentage is a fraction from 0 to 1: for example, 0.35 gives a bar value of 35, the text
     * "35" and a horizontal bias of 0.35, which places percentText 35% of the way across. A single
     * image hides the progress row.
     */
    private fun updateProgress(curr: Int, total: Int, percentage: Float) {
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.multiImageText.text =
                getString(R.string.multi_image_progress, curr, total)
            binding.progressBar.progress = (percentage * 100).toInt()
            binding.percentText.text =
                getString(R.string.multi_image_progress_percentage, (percentage * 100).toInt())
            // The constraints are cloned from the current layout, changed, and applied back to
            // move the label along with the progress.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.multiImageProgress)
            constraintSet.setHorizontalBias(binding.percentText.id, percentage)
            constraintSet.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    companion object

    /**
     * The first back press while the VIP overlay is showing only hides it. Otherwise a confirm
     * dialog asks before finishing, and cancel just closes the dialog.
     */
    private fun showExitDialog() {
        if (binding.vipPart.visibility == View.VISIBLE) {
            binding.vipPart.visibility = View.GONE
            return
        }
        ConfirmDialog(this).apply {
            setMessage(getString(R.string.edit_result_exit_tips))
            setPositiveButton(getString(R.string.common_confirm)) {
                finish()
            }
            setNegativeButton(getString(R.string.common_cancel))
            show()
        }
    }
}
