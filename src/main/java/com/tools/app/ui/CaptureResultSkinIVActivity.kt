/*
 * Shows captured images in a pager where they can be rotated and cropped, then runs recognition or
 * translation through a module from ModuleFactory and opens a result screen. openCaptureResult
 * packs the extras that onCreate reads back; onCreate fills the adapter and, for unpaid users,
 * starts recognition at once, while the recognize button starts it for everyone.
 * startRecognitionAnim plays the scan-line animation and then either starts the module or, after a
 * delay, opens the VIP flow. The module's callbacks end in showResult or showError, which stop the
 * animation and close the screen. The shared state is currentIndex, imageUris, blurBitmap,
 * vipClicked and mModule.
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
import app.binding.CaptureResultBinding
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.factory.isCountTag
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import app.dialog.ConfirmDialog
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptureResultSkinIVActivity : BaseActivity() {
    companion object {
        /**
         * Returns without starting anything when the list is empty; the extra keys must match the
         * ones read in onCreate and setupLanguages.
         */
        fun openCaptureResult(
            context: Context,
            uri: ArrayList<String>,
            type: String,
            fromPage: Boolean,
            srcLang: String,
            dstLang: String
        ) {
            if (uri.size == 0) {
                return
            }
            val intent = Intent(context, CaptureResultSkinIVActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("type", type)
            intent.putExtra("fromPage", fromPage)
            intent.putExtra("srcLang", srcLang)
            intent.putExtra("dstLang", dstLang)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access; onCreate hands its root to setContentView before the other views
     * are used.
     */
    private val binding: CaptureResultBinding by lazy {
        CaptureResultBinding.inflate(layoutInflater)
    }
    private val imageAdapter = ImageEditAdapter(this)
    /**
     * Assigned only in startRecognition; showResult reads it, so it must run only after the
     * module's callback has been wired there.
     */
    private lateinit var mModule: OcrModule
    /**
     * Kept so that stopScanAnimation can cancel the running set.
     */
    private var scanAnimator: AnimatorSet? = null

    override fun getBackgroundColor(): Int {
        return R.color.home_page_bg_color
    }

    /**
     * Skin II never blocks exit; other skins defer to the base class.
     */
    override fun shouldBlockExit(): Boolean {
        if (isSkinII()) return false
        return super.shouldBlockExit()
    }

    /**
     * Forwarded to openGeneralResult when a general result is opened.
     */
    var fromPage = false
        private set
    private var imageUris: ArrayList<String>? = null
    private var type: String = ""
    /**
     * Index of the page shown; the pager callback and the arrow buttons keep it current, and
     * showVipUI blurs the image at this index.
     */
    var currentIndex = 0
    /**
     * Set when the VIP button fires, so that onResume can tell the user came back from the VIP
     * flow.
     */
    private var vipClicked = false
    /**
     * Filled asynchronously in onCreate from the first image for unpaid users; showVipUI falls
     * back to Glide if it is still null.
     */
    var blurBitmap: Bitmap? = null
    private fun startScanAnimation() {
        // 显示识别中视图，隐藏VIP视图
        binding.recognizing.visibility = View.VISIBLE
        binding.scanLayer.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE
        // 设置扫描线动画
        val distance = getScreenHeight(this) - dpToPx(240)

        val translateYAnim = ObjectAnimator.ofFloat(
            binding.scaning, View.TRANSLATION_Y,
            -1f * dpToPx(100), distance.toFloat(), -1f * dpToPx(100)
        ).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }

        // The ten keyframes are spread over 4 seconds, so the value flips from 1 to -1 between
        // about 1.78s and 2.22s. That mirrors the line near the bottom turn, so it faces the way
        // it moves on the way up.
        val scaleYAnim = ObjectAnimator.ofFloat(
            binding.scaning, View.SCALE_Y,
            1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
        ).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }

        val animSet = AnimatorSet().apply {
            playTogether(translateYAnim, scaleYAnim)
        }
        // Both animators repeat forever, so only stopScanAnimation ends them.
        animSet.start()
        scanAnimator = animSet
    }

    private fun showVipUI() {
        // Ends the scan animation and shows a blurred copy of the current image behind the VIP
        // prompt.
        stopScanAnimation()
        val uris = imageUris
        if (uris != null) {
            if (blurBitmap != null) {
                LogUtils.log("use blue bitmap")
                binding.blurImage.setImageBitmap(blurBitmap)
            } else {
                LogUtils.log("use glide bitmap")
                // Blurs with radius 90 through Glide when the preloaded bitmap is not ready yet.
                Glide.with(binding.blurImage)
                    .load(uris[currentIndex])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }
        binding.recognizing.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE
        // An empty listener still makes the view clickable, so taps on the blurred preview are
        // consumed here instead of reaching the views beneath.
        binding.blurImage.setOnClickListener {
            // swallow clicks on the blurred preview
        }
        // After the VIP flow returns, a paid user gets the overlay hidden and an unpaid user gets
        // the screen closed.
        binding.vipBtn.setOnClickListener {
            vipClicked = true
            openVip(this, type) {
                if (PaySdk.isPaid()) {
                    binding.recognizing.visibility = View.GONE
                    binding.vipPart.visibility = View.GONE
                } else {
                    finish()
                }
            }
        }
        // Triggers the VIP flow straight away instead of waiting for a tap.
        binding.vipBtn.performClick()

    }

    private fun startRecognition() {
        // A new module is built on every call, from the type passed in the intent.
        mModule = ModuleFactory.createModule(this, type)
        // Crops are applied first so that the module and the pager both work on the cropped
        // images.
        val currentData = imageAdapter.saveCroppedImages()
        imageAdapter.setData(currentData, true, false)
        // The translate module takes its languages from the top bar, which setupLanguages seeded
        // from the intent.
        if (mModule is OcrPicTranslateModule) {
            (mModule as OcrPicTranslateModule).setDstLang(binding.topBar.dstLang)
            (mModule as OcrPicTranslateModule).setSrcLang(binding.topBar.srcLang)
        }
        // A successful load leads to showResult and a failed one to showError; progress updates
        // are posted to the main thread because they touch views.
        val callbackHolder = OcrModule.CallbackHolder()
        callbackHolder.onDocumentLoaded { success ->
            if (success) {
                showResult()
            } else {
                showError()
            }
        }
        callbackHolder.onProgress { current, total, percentage ->
            lifecycleScope.launch(Dispatchers.Main) {
                updateMultiProgress(
                    current, total, percentage
                )
            }
        }
        mModule.listener = OcrCallbackAdapter(callbackHolder)
        // Hands over the images and starts processing; the results come back through the listener
        // set above.
        mModule.onImagesLoaded(currentData)
    }

    private fun startRecognitionAnim() {
        startScanAnimation()
        // Paid users, or any user while the flag is off, go straight to recognition; otherwise
        // only types that pass isTagAvailable do.
        if (PaySdk.isPaid() || !FeatureFlags.isAlwaysAllowed()) {
            startRecognition()
        } else {
            if (FeatureFlags.isTagAvailable(type)) {
                startRecognition()
            } else {
                //show vip panel
                lifecycleScope.launch {
                    // The 2.5-second delay keeps the scan animation on screen before the VIP
                    // prompt replaces it.
                    delay(2500)
                    showVipUI()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        fromPage = intent.getBooleanExtra("fromPage", false)
        imageUris = intent.getStringArrayListExtra("uri")
        // A missing type becomes the text "null", which matches none of the type checks below.
        type = intent.getStringExtra("type").toString()

        // Setup image pager
        val uris = imageUris
        if (uris != null) {
            binding.imagePager.adapter = imageAdapter
            imageAdapter.setData(uris, true, false)
            // Page arrows and the indicator appear only for more than one image.
            if (uris.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                binding.imagePager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updatePageIndicator()
                    }
                })
                binding.imageNext.setOnClickListener {
                    // The arrows clamp at both ends; setting currentItem also fires onPageSelected
                    // with the same index.
                    if (currentIndex < uris.size - 1) {
                        binding.imagePager.currentItem = ++currentIndex
                        updatePageIndicator()
                    }
                }
                binding.imagePrevious.setOnClickListener {
                    if (currentIndex > 0) {
                        binding.imagePager.currentItem = --currentIndex
                        updatePageIndicator()
                    }
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }
            binding.operationRecog.text = getActionText()
            binding.recognizingText.text = getTipsText()
            binding.operationTips.text = getCropTips()
            imageAdapter.setCropChangeListener(object : ImageEditAdapter.OnCropChangeListener {
                override fun onCropChanged(cropping: Boolean) {
                    if (cropping) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }

            })

            // The blur is only needed for the VIP prompt, so it is preloaded only for unpaid
            // users.
            if (!PaySdk.isPaid()) {
                // Load blur background
                lifecycleScope.launch {
                    blurBitmap = BlurBitmapUtils().loadBlurredBitmap(uris[0])
                }
            }
            // Setup languages
            setupLanguages()
            // Unpaid users start recognition automatically; paid users start it with the recognize
            // button.
            if (!PaySdk.isPaid()) {
                startRecognitionAnim()
            }
        }

        // Setup click listeners
        binding.apply {
            operationRecog.setOnClickListener { startRecognitionAnim() }
            operationLeft.setOnClickListener { imageAdapter.rotateLeft() }
            operationRight.setOnClickListener { imageAdapter.rotateRight() }
            operationCrop.setOnClickListener { toggleCrop() }
        }
        // The canvas size is known only after the first layout pass; the listener removes itself
        // so it runs once.
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageAdapter.setCanvasSize(binding.imagePager.width, binding.imagePager.height)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The user came back from the VIP flow without paying, so the screen closes; the flag is
        // cleared on every resume either way.
        if (vipClicked && !PaySdk.isPaid()) {
            finish()
        }
        vipClicked = false
    }

    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        binding.scanLayer.visibility = View.GONE
    }

    private fun toggleCrop() {
        imageAdapter.toggleCrop()
    }

    /**
     * percentage is a fraction; at 0.35 the bar shows 35, the label reads 35 and a horizontal bias
     * of 0.35 moves the label 35% across the bar. Progress stays hidden for a single image.
     */
    private fun updateMultiProgress(current: Int, total: Int, percentage: Float) {
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text = getString(
                R.string.multi_image_progress, current, total
            )
            binding.recognizeProgress.progress = (percentage * 100).toInt()
            binding.recognizeTextPercentage.text =
                getString(R.string.multi_image_progress_percentage, (percentage * 100).toInt())
            val cs = ConstraintSet()
            cs.clone(binding.multiImageProgress)
            cs.setHorizontalBias(binding.recognizeTextPercentage.id, percentage)
            cs.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    /**
     * "pzfy" selects the translate wording, count tags select the counting wording, and anything
     * else gets the default; getCropTips and getTipsText follow the same order.
     */
    private fun getActionText(): String {
        return if ("pzfy" == type) {
            getString(R.string.result_operation_translate)
        } else if (isCountTag(type)) {
            getString(R.string.scan_count_button)
        } else {
            getString(R.string.recog_operation_action)
        }
    }

    private fun getCropTips(): String {
        return if ("pzfy" == type) {
            getString(R.string.translate_crop_tips)
        } else if (isCountTag(type)) {
            getString(R.string.scan_count_crop_tips)
        } else {
            getString(R.string.recog_crop_tips)
        }
    }

    /**
     * Adds a separate tip for batches of more than one image, after the translate and count
     * checks.
     */
    private fun getTipsText() = when {
        "pzfy" == type -> getString(R.string.translate_single_tips)
        isCountTag(type) -> getString(R.string.scan_count_counting_tips)
        (imageUris?.size ?: 0) > 1 -> getString(R.string.recog_multi_tips)
        else -> getString(R.string.recog_single_tips)
    }

    /**
     * Language pickers are turned on only for "pzfy", defaulting to "auto" and "zh" when the
     * extras are missing.
     */
    private fun setupLanguages() {
        binding.topBar.enableTranslate("pzfy" == type)
        if ("pzfy" == type) {
            val srcLang = intent.getStringExtra("srcLang") ?: "auto"
            val dstLang = intent.getStringExtra("dstLang") ?: "zh"
            binding.topBar.setSrcLanguage(srcLang)
            binding.topBar.setDstLanguage(dstLang)
        }
    }

    /**
     * Back always asks for confirmation; only the positive button closes the screen.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    private fun confirmExit() {
        ConfirmDialog(this).apply {
            setMessage(getString(R.string.edit_result_exit_tips))
            setPositiveButton(getString(R.string.common_confirm)) {
                finish()
            }
            setNegativeButton(getString(R.string.common_cancel))
        }.show()
    }

    /**
     * The document is built on the calling thread and the UI work runs on the main thread. With a
     * null document the animation stops and the overlay hides, but the screen stays open.
     */
    fun showResult() {
        val document: Document? = mModule.buildDocument()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            document?.let {
                if (mModule is OcrPicTranslateModule) {
                    this@CaptureResultSkinIVActivity.openPicTranslateResult(it, binding.topBar.srcLang, binding.topBar.dstLang)
                } else {
                    this@CaptureResultSkinIVActivity.openGeneralResult(it, fromPage)
                }
                finish()
            }
            binding.recognizing.visibility = View.GONE
        }
    }

    /**
     * The indicator is 1-based, so index 0 of three images reads "1/3".
     */
    fun updatePageIndicator() {
        imageAdapter.setCurrentPosition(currentIndex)
        binding.multiImageStage.text =
            "${currentIndex + 1}/${imageUris?.size}"
    }

    /**
     * Skin II hides the navigation bar.
     */
    override fun isNavBarVisible(): Boolean {
        if (isSkinII()) return false
        return true
    }

    fun getImageAdapter(): ImageEditAdapter {
        return imageAdapter
    }

    /**
     * Stops the animation, closes the screen and shows a general error toast.
     */
    fun showError() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            finish()
            ToastUtils.show(R.string.recog_error_toast_common)
        }
    }
}
