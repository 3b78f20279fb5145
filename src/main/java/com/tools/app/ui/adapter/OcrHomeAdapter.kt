/*
 * Provides a single home-screen row of feature tiles. On bind, each tile gets a handler that
 * mostly logs an analytics event and then opens a camera or tool screen through the stored
 * Activity. The mode chosen at construction and a feature flag decide which tiles get hidden. The
 * AR tile checks ARCore first and falls back to a dialog naming the device model.
 */
package com.tools.app.ui.adapter

import analytics.Analytics
import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.FeatureFlags
import com.tools.app.common.decodeString
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import app.binding.OcrHomeItemBinding
import app.dialog.UnsupportedDialog

class OcrHomeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<OcrHomeItemBinding>> {

    private val activity: Activity
    private val mode: Int

    /**
     * Without an explicit mode the adapter uses 6, which hides no tile in onBindViewHolder apart
     * from the feature flag check.
     */
    constructor(activity: Activity) : this(activity, 6)

    constructor(activity: Activity, mode: Int) {
        this.activity = activity
        this.mode = mode
    }

    private fun onScanCountClick(@Suppress("UNUSED_PARAMETER") view: View) {
        Analytics.logEvent("SCAN_COUNT")
        ChooseCountTypeActivity.start(activity)
    }

    private fun onOcrClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The same decodeString() result serves as both the event name and the camera's start
        // argument.
        Analytics.logEvent(decodeString())
        OcrCameraActivity.start(activity, decodeString())
    }
    private fun onZjsmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        Analytics.logEvent("zjsm")
        ScanCameraActivity.start(activity)
    }

    /**
     * Unlike the other handlers, this one logs no analytics event.
     */
    private fun onArClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Only a supported and installed ARCore opens the AR screen; any other availability
        // result, including states still being checked, shows the unsupported dialog.
        if (ArCoreChecker.checkAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            ARActivity.start(activity)
        } else {
            //not support
            UnsupportedDialog(activity).showUnsupportedContent(Build.MODEL)
        }
    }

    private fun onWzClick(@Suppress("UNUSED_PARAMETER") view: View) {
        Analytics.logEvent("wz")
        // The "wz" and "pdf" tiles open the same camera screen and differ only in the string
        // passed.
        OcrCameraActivity.start(activity, "wz")
    }

    private fun onPdfClick(@Suppress("UNUSED_PARAMETER") view: View) {
        Analytics.logEvent("pdf")
        OcrCameraActivity.start(activity, "pdf")
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<OcrHomeItemBinding> {
        val binding: OcrHomeItemBinding = OcrHomeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<OcrHomeItemBinding>, position: Int) {
        val binding = holder.binding
        // Listeners are set again on every bind, and the handlers ignore the clicked view and act
        // on the stored activity.
        binding.ocrWord.setOnClickListener(this::onWzClick)
        binding.ocrPdf.setOnClickListener(this::onPdfClick)
        binding.ocrExcel.setOnClickListener(this::onOcrClick)
        binding.ocrCard.setOnClickListener(this::onZjsmClick)
        binding.ocrAr.setOnClickListener(this::onArClick)
        binding.ocrCount.setOnClickListener(this::onScanCountClick)
        // The count tile is hidden whenever the flag says so, whatever the mode.
        if (FeatureFlags.isDisabledByDefault()) {
            binding.ocrCount.visibility = View.GONE
        }
        // Mode 4 hides both the count and AR tiles, and no branch sets them back to visible.
        if (mode == 4) {
            binding.ocrCount.visibility = View.GONE
            binding.ocrAr.visibility = View.GONE
        }

    }

    override fun getItemCount(): Int {
        // Always one row, since all tiles live inside that single item layout.
        return 1
    }

}
