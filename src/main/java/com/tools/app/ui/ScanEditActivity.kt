/*
 * Shows the images passed in through the intent in a pager where they can be rotated and cropped.
 * It then runs a looping scan-line animation and either opens a result screen built from the
 * cropped pages or, for non-VIP users in some flag states, shows a blurred preview with a VIP
 * button. start() writes the "uri" list and "type" extras that onCreate reads. The type indexes
 * the registry's scan items, and the chosen item's count bounds page navigation. currentPosition
 * is shared by the pager callback, the arrow buttons, the indicator and the blurred-preview
 * fallback.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ScanEditBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tools.app.base.BaseActivity
import com.tools.app.common.BlurBitmapUtils
import com.tools.app.common.FeatureFlags
import com.tools.app.common.LanguageRegistry
import com.tools.app.common.dpToPx
import com.tools.app.common.newDocumentName
import com.tools.app.db.Document
import com.tools.app.entity.ScanItem
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import org.json.JSONArray

class ScanEditActivity : BaseActivity(){

    private val binding: ScanEditBinding by lazy { ScanEditBinding.inflate(layoutInflater) }

    /**
     * This starts as the first scan item and is replaced in onCreate by the item at the intent's
     * type index, so a type past the end of the registry fails there.
     */
    private var scanItem:ScanItem = LanguageRegistry.getScanItems()[0]

    private val adapter: ImageEditAdapter = ImageEditAdapter(this)


    private var imageUris: ArrayList<String>? = null
    private var type = 0
    private var scanAnimator: AnimatorSet? = null

    companion object {
        fun start(context: Context, uri: ArrayList<String>, type: Int) {
            val intent = Intent(context, ScanEditActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private fun openResult(){
        // The adapter's saved crop results are serialized as a JSON array string into the
        // document's imgPath.
        val imageList = adapter.saveCroppedImages()
        // The pages open as a document of this scan's type, whose try count the result screen adds.
        ImageToPdfResultActivity.start(this, Document().apply {
            imgPath = JSONArray(imageList).toString()
            title = newDocumentName(System.currentTimeMillis())
            this.type = "zjsm"
        })
        // The animation is stopped and the overlay hidden after launching the result screen, so
        // returning here shows the editor again.
        stopScanAnimation()
        binding.recognizing.isGone = true
    }

    private fun startRecognitionAnim(){
        startScanAnimation()
        // VIP users, and non-VIP users when isAlwaysAllowed is false, go straight to the result.
        // Non-VIP users with the flag set reach the result only if the "zjsm" tag is available.
        if (!PaySdk.isVip() && FeatureFlags.isAlwaysAllowed()) {
            val forced = FeatureFlags.isTagAvailable("zjsm")
            if (forced) {
                openResult()
            }else {
                // The delay runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed within the 2500 ms and the VIP overlay never appears.
                lifecycleScope.launch {
                    kotlinx.coroutines.delay(2500)
                    showVipUI()
                }
            }
        }else{
            openResult()
        }
    }

    var previewBitmap: Bitmap? = null

    var currentPosition = 0

    private fun stopScanAnimation(){
        scanAnimator?.cancel()
        binding.scaning.isGone = true
    }

    private fun startScanAnimation(){
        binding.recognizing.isVisible = true
        binding.scaning.isVisible = true

        // Moves the line from -100dp down to 450dp and back to 0 over 4000 ms. The three values
        // are evenly spaced in time, so each leg takes 2000 ms.
        val animationTrans = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y,
            100.dpToPx() * -1.0f,
            450.dpToPx().toFloat(),
            0.0f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // Ten values give nine equal intervals of about 444 ms. The flip from 1 to -1 falls in the
        // fifth interval, roughly 1778 to 2222 ms, around the 2000 ms turn-around, so the line is
        // mirrored while it travels back up.
        val scanAnimation = ObjectAnimator.ofFloat(
            binding.scaning,
            View.SCALE_Y,
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, -1.0f, -1.0f, -1.0f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animationTrans, scanAnimation)
        animatorSet.start()
        // The running set is kept so that stopScanAnimation can cancel it.
        scanAnimator = animatorSet
    }

    private fun showVipUI(){
        stopScanAnimation()
        // With no image list, no preview is set, but the VIP overlay below is still shown.
        imageUris?.let {images->
            previewBitmap?.let {
                // previewBitmap is always the blur of the first image. Only when it has not
                // finished loading does Glide blur the current page instead, with radius 90.
                binding.blurImage.setImageBitmap(previewBitmap)
            }?:Glide.with(binding.blurImage)
                .load(images[currentPosition])
                .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                .into(binding.blurImage)
        }
        binding.recognizing.isGone = true
        binding.vipPart.isVisible = true
        // Swallow taps on the blurred preview
        binding.blurImage.setOnClickListener {  }
        binding.vipButton.setOnClickListener {
            // After the VIP page calls back, recognition is started again, which re-runs the VIP
            // and flag checks.
            openVipPage(this, "zjsm") { startRecognitionAnim() }
        }
    }

    fun updateIndicator() {
        adapter.setCurrentPosition(currentPosition)
        // The total comes from scanItem.count, not from the image list. For example, position 0
        // with a count of 3 shows "1/3".
        binding.pageIndicator.text = "${currentPosition + 1}/${scanItem.count}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        imageUris = intent.getStringArrayListExtra("uri")
        type = intent.getIntExtra("type", 0)
        scanItem = LanguageRegistry.getScanItems()[type]

        imageUris?.let {
            binding.pager.adapter = adapter
            // 初始化适配器数据
            adapter.setData(it, crop = true, zoomable = false)

            if (it.size>1){
                binding.multiImageGroup.isVisible = true

                // 设置页面切换监听
                binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        this@ScanEditActivity.currentPosition = position
                        updateIndicator()
                    }
                })
                binding.nextButton.setOnClickListener {
                    // The upper bound is scanItem.count, not the number of images in the pager.
                    if (currentPosition+1 >= scanItem.count) return@setOnClickListener
                    // The pre-increment updates the field before the pager moves. onPageSelected
                    // then fires with the same position and refreshes the indicator again.
                    binding.pager.currentItem = ++currentPosition
                    updateIndicator()
                }
                binding.prevButton.setOnClickListener {
                    if (currentPosition <= 0) return@setOnClickListener
                    binding.pager.currentItem = --currentPosition
                    updateIndicator()
                }
            }else{
                binding.multiImageGroup.isGone = true
            }

            // The crop button label follows the adapter's crop state, so the label stays correct
            // even when the state changes without a tap on the button.
            adapter.setCropChangeListener(object :ImageEditAdapter.OnCropChangeListener{
                override fun onCropChanged(isCropEnable: Boolean) {
                    if (isCropEnable) {
                        binding.cropButton.setText(R.string.recog_operation_crop_cancel)
                    }else{
                        binding.cropButton.setText(R.string.recog_operation_crop)
                    }
                }

            })

            if (!PaySdk.isVip()) {
                lifecycleScope.launch {
                    // The blur is loaded in a coroutine. If the VIP overlay appears before it
                    // finishes, showVipUI uses the Glide fallback.
                    previewBitmap = BlurBitmapUtils().loadBlurredBitmap(it[0])
                }
            }
        }


        binding.recognizeButton.setOnClickListener {
            startRecognitionAnim()
        }
        binding.rotateLeftButton.setOnClickListener { adapter.rotateLeft() }


        binding.rotateRightButton.setOnClickListener { adapter.rotateRight() }
        binding.cropButton.setOnClickListener { toggleCrop() }

        binding.exitButton.setOnClickListener{
            showExitDialog()
        }
    }

    private fun toggleCrop(){
        adapter.toggleCrop()
    }

    private fun showExitDialog(){
        ConfirmDialog(this).apply {
            setMessage(getString(R.string.edit_result_exit_tips))
            setPositiveButton(getString(R.string.common_confirm)) {
                finish()
            }
            setNegativeButton(getString(R.string.common_cancel))
        }.show()
    }

    /**
     * Back does not finish directly; it asks for confirmation first, and only the positive button
     * calls finish().
     */
    override fun onBackPressed() {
        showExitDialog()
    }

}
