/*
 * Shows the captured images in a pager where the user can rotate and crop them, then runs
 * recognition through an OCR module and hands the built document to a result screen.
 * openCaptureResult packs the image URIs, type tag and language extras. onCreate reads them back,
 * fills the adapter and sets the texts that depend on the type. The start button leads to
 * beginRecognition, which either runs startRecognition (which saves the crops and wires the module
 * callbacks to showResult, showError and updateProgress) or plays a fake scan and then shows the
 * blurred VIP prompt. currentIndex is kept in step by both the pager callback and the
 * next/previous buttons, and module is only assigned in startRecognition, before showResult reads
 * it.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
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
import com.tools.app.common.openPicTranslateResult
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.isCountTag
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import app.binding.CaptureResultBinding
import app.dialog.ConfirmDialog
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptureResultSkinIIActivity : BaseActivity() {
    companion object {
        /**
         * Returns without starting anything when the list is empty; the extra keys must match the
         * ones read in onCreate and setupLanguages.
         */
        fun openCaptureResult(context: Context, uri: ArrayList<String>, type: String, fromPage: Boolean, src: String, dst: String) {
            if (uri.size == 0) return
            Intent(context, CaptureResultSkinIIActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("type", type)
                putExtra("fromPage", fromPage)
                putExtra("srcLang", src)
                putExtra("dstLang", dst)
                context.startActivity(this)
            }
        }
    }

    private val binding by lazy {
        CaptureResultBinding.inflate(layoutInflater)
    }

    /**
     * Type tag that picks the button and tip texts, the module ModuleFactory builds, and whether
     * the translation bar is enabled ("pzfy").
     */
    private var type = ""
    private var uris: ArrayList<String>? = null
    private val adapter = ImageEditAdapter(this)
    /**
     * Zero-based index of the shown page; showVipUI uses it to pick which image Glide blurs.
     */
    private var currentIndex = 0
    private lateinit var module: OcrModule
    private var cachedBitmap: Bitmap? = null
    /**
     * Kept so stopScanAnimation can cancel the infinitely repeating scan animation.
     */
    private var scanAnimator: AnimatorSet? = null

    /**
     * Reached from the module's document callback; the document is built on the calling thread and
     * only the UI work moves to Main. If buildDocument returns null, nothing is opened and the
     * screen stays, with only the recognizing overlay hidden.
     */
    fun showResult() {
        val doc = module.buildDocument()

        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            doc?.let {
                if (module is OcrPicTranslateModule) {
                    this@CaptureResultSkinIIActivity.openPicTranslateResult(it, binding.topBar.srcLang, binding.topBar.dstLang)
                } else {
                    this@CaptureResultSkinIIActivity.openGeneralResult(it, fromPage)
                }
                finish()
            }
            binding.recognizing.visibility = View.GONE
        }
    }

    fun showError() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            finish()
            ToastUtils.show(R.string.recog_error_toast_common)
        }
    }

    override fun getBackgroundColorRes(): Int {
        return R.color.home_page_bg_color
    }

    /**
     * Under skin II neither the ad nor the banner is shown.
     */
    override fun shouldShowAd() = if (isSkinII()) false else super.shouldShowAd()
    override fun shouldShowBanner() = !isSkinII()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        fromPage = intent.getBooleanExtra("fromPage", false)
        uris = intent.getStringArrayListExtra("uri")
        // A missing extra becomes the text "null" here, because toString on a null String? returns
        // "null".
        type = intent.getStringExtra("type").toString()

        // Everything in this block depends on the URI list; without it the pager stays empty and
        // no language setup runs.
        uris?.let {
            binding.imagePager.adapter = adapter
            adapter.setData(it, true, false)

            // Multi-image controls appear only for two or more images, and the page callback keeps
            // currentIndex in step with swipes.
            if (it.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE

                binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updatePageIndicator()
                    }
                })

                binding.imageNext.setOnClickListener { showNextPage() }
                binding.imagePrevious.setOnClickListener { showPreviousPage() }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            binding.operationRecog.text = getButtonText()
            // Runs after uris is assigned, because getSingleTipsText chooses between single and
            // multi tips by its size.
            binding.recognizingText.text = getSingleTipsText()
            binding.operationTips.text = getCropTipsText()

            adapter.setCropChangeListener(object : ImageEditAdapter.OnCropChangeListener {
                override fun onCropChanged(isCropping: Boolean) {
                    if (isCropping) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })

            // For non-VIP users the blurred preview of the first image is prepared early. If it is
            // not ready yet, showVipUI blurs the current image with Glide instead.
            if (!PaySdk.isVip()) {
                lifecycleScope.launch {
                    cachedBitmap = BlurBitmapUtils().loadBlurredBitmap(it[0])
                }
            }

            setupLanguages()
        }

        binding.operationRecog.setOnClickListener { onStartClick() }
        binding.operationLeft.setOnClickListener { onRotateLeftClick() }
        binding.operationRight.setOnClickListener { onRotateRightClick() }
        binding.operationCrop.setOnClickListener { onEditClick() }
        // The pager has a real size only after layout; the listener removes itself first so the
        // canvas size is set once.
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)

                adapter.setCanvasSize(
                    binding.imagePager.width,
                    binding.imagePager.height
                )
            }
        })
    }

    // Only consumes clicks on the blurred preview.
    private fun onBlurImageClick() {
    }

    private fun onVipClick() {
        // Hands beginRecognition to openVipPage as its callback, so recognition starts again from
        // the scan animation.
        openVipPage(this, type) { beginRecognition() }
    }

    private fun onStartClick() {
        beginRecognition()
    }

    /**
     * The scan animation starts in every branch. VIP users, and non-VIP users when isAlwaysAllowed
     * is false, go straight to recognition; a non-VIP user with the flag on gets real recognition
     * only if the type tag is available, otherwise a 2.5 s fake scan followed by the VIP UI.
     */
    private fun beginRecognition() {
        startScanAnimation()

        if (!PaySdk.isVip() && FeatureFlags.isAlwaysAllowed()) {
            if (FeatureFlags.isTagAvailable(type)) {
                startRecognition()
            } else {
                // Non-VIP users get a short fake scan, then the blurred preview with the VIP prompt.
                lifecycleScope.launch {
                    delay(2500)

                    showVipUI()
                }
            }
        } else {
            startRecognition()
        }
    }

    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scanLayer.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE

        // Example: with a 2000 px screen at density 3, startY is -300 and endY is 2000 - 720 =
        // 1280, so the scan line sweeps down to 1280 and back up within 4000 ms.
        val screenHeight = getScreenHeight(this)
        val startY = -100.dpToPx()
        val endY = screenHeight - 240.dpToPx()

        val translation = ObjectAnimator.ofFloat(binding.scaning, View.TRANSLATION_Y, startY.toFloat(), endY.toFloat(), startY.toFloat())
        translation.duration = 4000
        translation.repeatCount = ObjectAnimator.INFINITE
        translation.repeatMode = ObjectAnimator.RESTART

        // The ten keyframes sit at fractions i/9, so the value stays 1 until about 44% of the
        // cycle and is -1 from about 56%. The line flips around the 50% point, where the
        // translation turns back.
        val yScaleAnimator = ObjectAnimator.ofFloat(
            binding.scaning,
            View.SCALE_Y,
            1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
        )
        yScaleAnimator.duration = 4000
        yScaleAnimator.repeatCount = ObjectAnimator.INFINITE
        yScaleAnimator.repeatMode = ObjectAnimator.RESTART

        // Both animators share a 4000 ms duration and repeat forever, so they stay in phase when
        // played together.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translation, yScaleAnimator)
        animatorSet.start()
        scanAnimator = animatorSet
    }

    /**
     * A new module is created on every call. The crops are saved first and the pager is reset to
     * the cropped files, so the preview shows what is sent to recognition. The listener is
     * attached before onImagesLoaded so no callback is missed.
     */
    private fun startRecognition() {
        module = ModuleFactory.createModule(this, type)
        val cropped = adapter.saveCroppedImages()
        adapter.setData(cropped, true, false)

        if (module is OcrPicTranslateModule) {
            (module as OcrPicTranslateModule).apply {
                setDstLang(this@CaptureResultSkinIIActivity.binding.topBar.dstLang)
                setSrcLang(this@CaptureResultSkinIIActivity.binding.topBar.srcLang)
            }
        }

        val holder = OcrModule.CallbackHolder().apply {
            onDocumentLoaded { success ->
                if (success) {
                    showResult()
                } else {
                    showError()
                }
            }
            // Progress may arrive off the main thread, so each update is posted to Main before
            // touching views.
            onProgress { current, total, percentage ->
                lifecycleScope.launch(Dispatchers.Main) {
                    updateProgress(current, total, percentage)
                }
            }
        }
        module.listener = OcrCallbackAdapter(holder)
        module.onImagesLoaded(cropped)
    }

    /**
     * Stops the scan and swaps the recognizing overlay for the blurred image and the VIP part. The
     * click handler on the blurred image does nothing, so taps stay on it.
     */
    private fun showVipUI() {
        stopScanAnimation()

        uris?.let {
            if (cachedBitmap != null) {
                LogUtils.log("use blue bitmap")

                binding.blurImage.setImageBitmap(cachedBitmap)
            } else {
                LogUtils.log("use glide bitmap")

                Glide.with(binding.blurImage)
                    .load(it[currentIndex])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }

        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE

        binding.blurImage.setOnClickListener {
            onBlurImageClick()
        }

        binding.vipBtn.setOnClickListener {
            onVipClick()
        }
    }

    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        binding.scanLayer.visibility = View.GONE
    }

    /**
     * percentage is treated as a 0..1 fraction. For example, 0.37 sets the bar and the label to
     * 37, and a horizontal bias of 0.37 moves the label along with the bar. With one image, the
     * progress group is hidden.
     */
    private fun updateProgress(current: Int, total: Int, percentage: Float) {
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text = getString(R.string.multi_image_progress, current, total)

            binding.recognizeProgress.progress = (percentage * 100).toInt()
            binding.recognizeTextPercentage.text = getString(R.string.multi_image_progress_percentage, (percentage * 100).toInt())

            // Clones the current constraints, changes only the label's bias and applies them back
            // to the same layout.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.multiImageProgress)

            constraintSet.setHorizontalBias(binding.recognizeTextPercentage.id, percentage)

            constraintSet.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    fun getAdapter() = adapter

    /**
     * The same three-way choice appears in all three text helpers: "pzfy" means translation, a
     * count tag means counting, and anything else is plain recognition.
     */
    private fun getButtonText() : String {
        return if ("pzfy" == type) {
            getString(R.string.result_operation_translate)
        } else if (isCountTag(type)) {
            getString(R.string.scan_count_button)
        } else {
            getString(R.string.recog_operation_action)
        }
    }

    private fun getCropTipsText() : String {
        return if ("pzfy" == type) {
            getString(R.string.translate_crop_tips)
        } else if (isCountTag(type)) {
            getString(R.string.scan_count_crop_tips)
        } else {
            getString(R.string.recog_crop_tips)
        }
    }

    private fun getSingleTipsText() : String {
        return if ("pzfy" == type) {
            getString(R.string.translate_single_tips)
        } else if (isCountTag(type)) {
            getString(R.string.scan_count_counting_tips)
        } else {
            // A null list counts as zero images and gets the single-image tip.
            if ((uris?.size?:0) > 1) {
                getString(R.string.recog_multi_tips)
            } else {
                getString(R.string.recog_single_tips)
            }
        }
    }

    /**
     * The translate bar is enabled only for "pzfy", with source "auto" and target "zh" when the
     * extras are missing.
     */
    private fun setupLanguages() {
        binding.topBar.enableTranslate("pzfy" == type)

        if ("pzfy" == type) {
            val src = intent.getStringExtra("srcLang") ?: "auto"
            val dst = intent.getStringExtra("dstLang") ?: "zh"

            startInitializeLanguages(src, dst)
        }
    }

    private fun startInitializeLanguages(srcLang: String, dstLang: String) {
        binding.topBar.setSrcLanguage(srcLang)
        binding.topBar.setDstLanguage(dstLang)
    }

    /**
     * Read in onCreate and forwarded by showResult to the general result page.
     */
    private var fromPage = false

    /**
     * Keeps the index within 0..size-1. The buttons are wired only when uris holds more than one
     * image, so it is non-null here. Setting currentItem also fires the pager callback, which sets
     * the same index again.
     */
    private fun showNextPage() {
        if (currentIndex < uris!!.size - 1) {
            currentIndex++
            binding.imagePager.currentItem = currentIndex
            updatePageIndicator()
        }
    }

    private fun showPreviousPage() {
        if (currentIndex > 0) {
            currentIndex--
            binding.imagePager.currentItem = currentIndex
            updatePageIndicator()
        }
    }

    private fun updatePageIndicator() {
        adapter.setCurrentPosition(currentIndex)

        // Shown 1-based, for example index 0 of three images reads "1/3".
        binding.multiImageStage.text = "${currentIndex + 1}/${uris?.size}"
    }

    private fun onRotateLeftClick() {
        adapter.rotateLeft()
    }

    private fun onRotateRightClick() {
        adapter.rotateRight()
    }

    private fun onEditClick() {
        toggleCropMode()
    }

    /**
     * The crop button's label is updated through the crop change listener set in onCreate, not
     * here.
     */
    private fun toggleCropMode() {
        adapter.toggleCrop()
    }

    private fun showExitDialog() {
        val dialog = ConfirmDialog(this).apply {
            setMessage(getString(R.string.edit_result_exit_tips))

            setPositiveButton(getString(R.string.common_confirm)) {
                onExitConfirmed()
            }

            setNegativeButton(getString(R.string.common_cancel))
        }

        dialog.show()
    }

    private fun onExitConfirmed() {
        finish()
    }

    /**
     * Back always asks for confirmation first, and only the positive button closes the screen.
     */
    override fun onBackPressed() {
        showExitDialog()
    }
}
