/*
 * Shows one header row with an OCR button. The button gets rounded corners and, when tapped, logs
 * the "tysb" event and opens OcrCameraActivity with that key. A Lottie animation plays on the row
 * only when FeatureFlags reports that key's tag as available; otherwise it is removed from the
 * layout.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOcrAllHeaderBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureFlags
import com.tools.app.common.radius
import com.tools.app.ui.OcrCameraActivity
import analytics.Analytics

class OcrHeaderAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOcrAllHeaderBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemOcrAllHeaderBinding> {
        val binding = ItemOcrAllHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    private fun onOcrClick(view: View?) {
        Analytics.logAnalytics("tysb")
        OcrCameraActivity.toOcrCameraActivity(activity, "tysb")
    }


    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemOcrAllHeaderBinding>, position: Int) {
        val binding = holder.binding
        if (FeatureFlags.isTagAvailable("tysb")) {
            binding.lottie.visibility = View.VISIBLE
            binding.lottie.imageAssetsFolder = "home_hot_lottie/images"
            binding.lottie.setAnimation("home_hot_lottie/data.json")
            // A repeat count of 0 means the animation plays once and stops.
            binding.lottie.repeatCount = 0
            binding.lottie.playAnimation()
        } else {
            // GONE rather than INVISIBLE, so the hidden animation takes no space.
            binding.lottie.visibility = View.GONE
        }
        binding.ocr.radius(15f)
        binding.ocr.setOnClickListener { onOcrClick(it) }
    }
}
