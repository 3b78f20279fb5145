/*
 * Shows one or more captured images so the user can rotate and crop them, then runs the
 * recognition named by the "type" extra and opens the matching result screen. The launcher packs
 * the image uris, type, origin flag and language pair into the intent, and onCreate loads the uris
 * into ImageEditAdapter behind a ViewPager2 and wires the buttons. The action button starts a
 * looping scan animation. It then either runs an OcrModule from ModuleFactory or, for a non-VIP
 * user whose type FeatureFlags does not make available, shows a blurred VIP panel after 2.5
 * seconds. Module callbacks report progress and the finished document, and showResult and
 * showError move to the main thread to stop the animation and hide the recognizing layer.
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

import app.binding.CaptureResultBinding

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
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.factory.isCountTag
import com.tools.app.ui.adapter.ImageEditAdapter
import app.dialog.ConfirmDialog
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptureResultActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; the binding getter returns
     * this same instance every time.
     */
    private val bindingLazy: CaptureResultBinding by lazy {
        CaptureResultBinding.inflate(layoutInflater)
    }
    private val binding get() = bindingLazy
    /**
     * Created with the activity at construction. Rotation and crop buttons act on it, and its
     * saveCroppedImages result is what recognition receives.
     */
    val imageEditAdapter = ImageEditAdapter(this)
    /**
     * When isSkinII() is true, interstitials and banners are both off; otherwise the base class
     * decides about interstitials.
     */
    override fun shouldShowInterstitial(): Boolean {
        return if (isSkinII()) {
            false
        } else {
            super.shouldShowInterstitial()
        }
    }

    override fun isBannerAllowed(): Boolean {
        return !isSkinII()
    }

    override fun getStatusBarColor(): Int = R.color.home_page_bg_color

    companion object Launcher{
        fun openCaptureResult(
            context: Context,
            uri: ArrayList<String>,
            type: String,
            fromPage: Boolean,
            src: String,
            dst: String
        ) {
            // With an empty list the activity is never started, so onCreate can index uris[0].
            // onCreate reads these same extra keys, and srcLang/dstLang matter only when type is
            // "pzfy".
            if (uri.isEmpty()) {
                return
            }
            context.startActivity(Intent(context, CaptureResultActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("type", type)
                putExtra("fromPage", fromPage)
                putExtra("srcLang", src)
                putExtra("dstLang", dst)
            })
        }
    }

    /**
     * Stays null if the intent has no "uri" extra; onCreate then skips pager setup and blur
     * preparation, and showVipUI skips the blurred image.
     */
    private var imageUris : ArrayList<String>? = null
    var fromPage = false
    private var type = ""
    /**
     * Kept in step with the pager by the page-change callback and the arrow buttons; showVipUI
     * blurs the image at this index when no prepared bitmap exists.
     */
    var currentIndex = 0 // 多图展示的角标
    /**
     * Filled asynchronously for non-VIP users and may still be null when showVipUI runs.
     */
    var blurBitmap: Bitmap? = null
    /**
     * Assigned only in startRecognition, so showResult must not run before a module exists; it is
     * only reached through that module's callback.
     */
    private lateinit var ocrModule: OcrModule
    /**
     * Held so stopScanAnimation can cancel the set, which repeats forever otherwise.
     */
    private var scanAnimator: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getBooleanExtra("fromPage", false)
        imageUris = intent.getStringArrayListExtra("uri")
        // The string template turns a missing extra into the text "null", so type is never null
        // and falls to the default branches of the text helpers.
        type = "${intent.getStringExtra("type")}"

        imageUris?.let { uris ->
            binding.imagePager.adapter = imageEditAdapter
            imageEditAdapter.setData(uris, true, false)

            // The indicator group, page callback and arrows are wired only for two or more images;
            // a single image hides the group.
            if (uris.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updatePageIndicator()
                    }
                })

                binding.imageNext.setOnClickListener {
                    // Keeps the index within 0..size-1. Setting currentItem also fires
                    // onPageSelected, which stores the same index again.
                    if (currentIndex < uris.size - 1) {
                        currentIndex++
                        binding.imagePager.currentItem = currentIndex
                        updatePageIndicator()
                    }
                }

                binding.imagePrevious.setOnClickListener {
                    if (currentIndex > 0) {
                        currentIndex--
                        binding.imagePager.currentItem = currentIndex
                        updatePageIndicator()
                    }
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            binding.operationRecog.text = getActionButtonText()
            binding.recognizingText.text = getTipsText()
            binding.operationTips.text = getCropTipsText()

            // 监听裁剪状态变化以更新按钮文案
            imageEditAdapter.setCropChangeListener(object : ImageEditAdapter.OnCropChangeListener {
                override fun onCropChanged(isCropping: Boolean) {
                    binding.operationCrop.text = if (isCropping) {
                        getString(R.string.recog_operation_crop_cancel)
                    } else {
                        getString(R.string.recog_operation_crop)
                    }
                }
            })

            // Only non-VIP users can reach showVipUI, so the blurred preview of the first
            // image is prepared only for them.
            if (!PaySdk.isVIP()) {
                // Always blurs uris[0], even if the user later pages to another image; showVipUI
                // prefers this bitmap when the load has finished.
                lifecycleScope.launch {
                    blurBitmap = BlurBitmapUtils().loadBlurredBitmap(uris[0])
                }
            }
        }

        binding.operationRecog.setOnClickListener {
            beginRecognition()
        }

        binding.operationLeft.setOnClickListener {
            imageEditAdapter.rotateLeft()
        }

        binding.operationRight.setOnClickListener {
            imageEditAdapter.rotateRight()
        }

        binding.operationCrop.setOnClickListener {
            toggleCropMode()
        }

        setupLanguages()

        // 在图片布局加载完成后设置画布大小
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Removed on the first call so the canvas size is set only once, after the pager has
            // been measured; before layout both sizes would be 0.
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 使用 ViewPager2 的尺寸作为画布大小
                imageEditAdapter.setCanvasSize(binding.imagePager.width, binding.imagePager.height)
            }
        })
    }

    private fun beginRecognition() {
        startScanAnimation()
        
        // VIP users, or any user while isAlwaysAllowed() is false, recognize directly; otherwise
        // type must pass isTagAvailable. The scan animation runs in every case, so a blocked user
        // sees 2.5 seconds of scanning before the VIP panel.
        if (PaySdk.isVIP() || !FeatureFlags.isAlwaysAllowed()) {
            startRecognition()
        } else {
            if (FeatureFlags.isTagAvailable(type)) {
                startRecognition()
            } else {
                // 延迟后展示会员解锁界面
                lifecycleScope.launch {
                    delay(2500)
                    showVipUI()
                }
            }
        }
    }

    private fun startRecognition() {
        // A new module is created on each call, so a retry after the VIP flow gets a fresh one.
        ocrModule = ModuleFactory.createModule(this, type)
        val uris = imageEditAdapter.saveCroppedImages()
        // The adapter is reloaded with the cropped images in crop mode before they are handed to
        // the module.
        imageEditAdapter.setData(uris, true, false)
        // Copied to a local val so the type check can smart-cast; ocrModule is a mutable property.
        val module = ocrModule
        if (module is OcrPicTranslateModule) {
            module.setDstLang(binding.topBar.dstLang)
            module.setSrcLang(binding.topBar.srcLang)
        }
        val callbackHolder = OcrModule.CallbackHolder()
        // showResult and showError switch to the main thread themselves, so this callback may come
        // from any thread.
        callbackHolder.onDocumentLoaded { success ->
            if (success) {
                showResult()
            } else {
                showError()
            }
        }
        callbackHolder.onProgress { current, total, percentage ->
            lifecycleScope.launch(Dispatchers.Main) {
                updateMultiProgress(current, total, percentage)
            }
        }
        ocrModule.listener = OcrCallbackAdapter(callbackHolder)
        ocrModule.onImagesLoaded(uris)
    }

    fun showResult() {
        // buildDocument runs on the calling thread before the switch to main. A null document
        // leaves the activity open with the overlay hidden; finish happens only when a document
        // exists.
        val document = ocrModule.buildDocument()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            document?.let {
                if (ocrModule is OcrPicTranslateModule) {
                    this@CaptureResultActivity.openPicTranslateResult(document, binding.topBar.srcLang, binding.topBar.dstLang)
                } else {
                    this@CaptureResultActivity.openGeneralResult(document, fromPage)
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
            ToastUtils.show(R.string.recog_error_toast_common)
        }
    }

    private fun updateMultiProgress(current: Int, total: Int, progress: Float) {
        // A single image hides the bar. For progress 0.4, percent is 40 and a horizontal bias of
        // 0.4 places the label 40% of the way across, so progress is expected in 0..1.
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text = getString(R.string.multi_image_progress, current, total)
            val percent = (progress * 100).toInt()
            binding.recognizeProgress.progress = percent
            binding.recognizeTextPercentage.text = getString(R.string.multi_image_progress_percentage, percent)
            
            // 计算进度点在进度条中的水平偏移百分比
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.multiImageProgress)
            constraintSet.setHorizontalBias(binding.recognizeTextPercentage.id, progress)
            constraintSet.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }


    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scanLayer.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE
        val end = getScreenHeight(this) - dpToPx(240)
        val start = -1f * dpToPx(100) // 从顶部开始
        
        // 上下移动动画：从顶部移动到底部，再回到顶部
        val translationAnimator = ObjectAnimator.ofFloat(binding.scaning, View.TRANSLATION_Y, start, end.toFloat(), start)
        // The path goes start to end and back within 4000 ms, so each leg takes 2 seconds before
        // the cycle restarts.
        translationAnimator.duration = 4000
        translationAnimator.repeatCount = ObjectAnimator.INFINITE
        translationAnimator.repeatMode = ObjectAnimator.RESTART

        // 上下镜像动画：前半程 scaleY = 1，后半程 scaleY = -1
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.scaning, View.SCALE_Y, 
            1f, 1f, 1f, 1f, 1f,
            -1f, -1f, -1f, -1f, -1f
        )
        scaleYAnimator.duration = 4000
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatMode = ObjectAnimator.RESTART

        // Both children repeat infinitely, so the set never ends on its own; stopScanAnimation is
        // the only thing that stops it.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationAnimator, scaleYAnimator)
        animatorSet.start()
        scanAnimator = animatorSet
    }

    private fun stopScanAnimation() {
        // Safe to call when no animation has started, because scanAnimator is then null; the layer
        // is hidden either way.
        scanAnimator?.cancel()
        binding.scanLayer.visibility = View.GONE
    }

    private fun showVipUI() {
        stopScanAnimation()
        imageUris?.let { uris ->
            if (blurBitmap != null) {
                LogUtils.log("use blue bitmap")
                binding.blurImage.setImageBitmap(blurBitmap)
            } else {
                LogUtils.log("use glide bitmap")
                // Fallback while blurBitmap is not ready: Glide blurs the image currently shown
                // rather than the first one.
                Glide.with(binding.blurImage).load(uris[currentIndex])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        // A click listener makes the blurred image consume taps, so they do not reach the views
        // beneath it.
        binding.blurImage.setOnClickListener {
            // do nothing
        }
        binding.vipBtn.setOnClickListener {
            // beginRecognition is passed as the callback, so after the VIP flow it checks VIP
            // status again and may show this panel again.
            openVip(this, type) { beginRecognition() }
        }
    }

    fun updatePageIndicator() {
        imageEditAdapter.setCurrentPosition(currentIndex)
        // The shown position is 1-based: index 0 of 3 images displays "1/3".
        binding.multiImageStage.text = "${currentIndex + 1}/${imageUris?.size}"
    }

    private fun toggleCropMode() {
        imageEditAdapter.toggleCrop()
    }

    /**
     * "pzfy" is checked before isCountTag in all three text helpers, so a translate type never
     * gets counting texts.
     */
    private fun getActionButtonText(): String {
        return when (type) {
            "pzfy" -> getString(R.string.result_operation_translate)
            else -> when {
                isCountTag(type) -> getString(R.string.scan_count_button)
                else -> getString(R.string.recog_operation_action)
            }
        }
    }

    private fun getCropTipsText(): String {
        return when (type) {
            "pzfy" -> getString(R.string.translate_crop_tips)
            else -> when {
                isCountTag(type) -> getString(R.string.scan_count_crop_tips)
                else -> getString(R.string.recog_crop_tips)
            }
        }
    }

    private fun getTipsText(): String {
        return when (type) {
            "pzfy" -> getString(R.string.translate_single_tips)
            else -> when {
                isCountTag(type) -> getString(R.string.scan_count_counting_tips)
                else -> if (imageUris?.size ?: 0 > 1) {
                    getString(R.string.recog_multi_tips)
                } else {
                    getString(R.string.recog_single_tips)
                }
            }
        }
    }

    private fun setupLanguages() {
        // The language pickers are enabled only for "pzfy", defaulting to "auto" and "zh" when the
        // extras are absent.
        binding.topBar.enableTranslate("pzfy" == type)
        if ("pzfy" == type) {
            val srcLang = intent.getStringExtra("srcLang") ?: "auto"
            val dstLang = intent.getStringExtra("dstLang") ?: "zh"
            binding.topBar.setSrcLanguage(srcLang)
            binding.topBar.setDstLanguage(dstLang)
        }
    }

    private fun showExitDialog() {
        // While the VIP panel is showing, Back only hides it; otherwise the activity closes only
        // after the confirm button.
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

    /**
     * super is not called, so Back never closes the activity directly; it always goes through
     * showExitDialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }
}
