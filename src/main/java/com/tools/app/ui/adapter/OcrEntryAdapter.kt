/*
 * Shows a single entry row. Tapping it logs the "tysb" analytics event and then opens
 * OcrCameraActivity from the given activity with that same key.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOcrEntryBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.ui.OcrCameraActivity
import analytics.Analytics

class OcrEntryAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOcrEntryBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemOcrEntryBinding> {
        val binding = ItemOcrEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    private fun onEntryClick(view: View?) {
        Analytics.logAnalytics("tysb")
        OcrCameraActivity.toOcrCameraActivity(activity, "tysb")
    }

    /**
     * Always exactly one row, so onBindViewHolder ignores position.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemOcrEntryBinding>, position: Int) {
        // Set on every bind, this replaces any earlier listener on a reused view.
        holder.binding.root.setOnClickListener { onEntryClick(it) }
    }
}
