/*
 * Shows one home row whose item layout holds every feature tile, and wires each tile to its screen
 * when bound. onBindViewHolder first asks FeatureFlags whether to play the hot badge animation and
 * whether to hide the counting tile. It then applies the constructor mode, which can hide more
 * tiles. Most clicks log an Analytics event under the same tag they pass to OcrCameraActivity; the
 * scan, AR and counting tiles open their own activities instead.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeOcrBinding
import app.dialog.UnsupportedDialog
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.FeatureFlags
import com.tools.app.common.decodeString
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import analytics.Analytics

/**
 * mode defaults to 6, and only the value 4 is checked below, so any other value leaves the tiles
 * as the flags set them.
 */
class HomeFunctionAdapter(private val activity: Activity, private val mode: Int = 6) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeOcrBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeOcrBinding> {
        return BaseViewHolderWithBinding(
            ItemHomeOcrBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeOcrBinding>,
        position: Int
    ) {
        val binding = holder.binding
        // The badge images are looked up under home_hot_lottie/images, and a repeatCount of 0
        // plays the animation once each time the row is bound.
        if (FeatureFlags.isTagAvailable("wz")) {
            binding.lottie.visibility = View.VISIBLE
            binding.lottie.imageAssetsFolder = "home_hot_lottie/images"
            binding.lottie.setAnimation("home_hot_lottie/data.json")
            binding.lottie.repeatCount = 0
            binding.lottie.playAnimation()
        } else {
            binding.lottie.visibility = View.GONE
        }

        binding.wz.setOnClickListener {
            Analytics.onEvent("wz")
            OcrCameraActivity.start(activity, "wz")
        }
        binding.pdf.setOnClickListener {
            Analytics.onEvent("pdf")
            OcrCameraActivity.start(activity, "pdf")
        }

        // The event name and the camera tag each come from a separate decodeString() call.
        binding.ocrCamera.setOnClickListener {
            Analytics.onEvent(decodeString())
            OcrCameraActivity.start(activity, decodeString())
        }

        binding.scan.setOnClickListener {
            Analytics.onEvent("zjsm")
            ScanCameraActivity.start(activity)
        }
        binding.ar.setOnClickListener {
            // AR opens only when ARCore is both supported and installed; any other availability
            // shows the unsupported dialog with the device model.
            if (ArCoreChecker.checkAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                ARActivity.start(activity)
            } else {
                UnsupportedDialog(activity).showUnsupportedContent(Build.MODEL)
            }
        }

        binding.ocrCount.setOnClickListener {
            Analytics.onEvent("SCAN_COUNT")
            ChooseCountTypeActivity.start(activity)
        }
        // Visibility is only ever set to GONE here and never back to VISIBLE, so the flag and mode
        // checks can remove tiles but never restore them.
        if (FeatureFlags.isDisabledByDefault()) {
            binding.ocrCount.visibility = View.GONE
        }

        // Mode 4 hides the counting and AR entries
        if (mode == 4) {
            binding.ocrCount.visibility = View.GONE
            binding.ar.visibility = View.GONE
        }
    }

    /**
     * The adapter always has exactly one item, because all tiles sit inside that single layout.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
