/*
 * Lists feature cards built from OcrHomeItem entries, each with a background image, a title, a
 * subtitle and an optional hot badge. setItems replaces the list and refreshes it. When a card is
 * bound, its drawable decides the badge and its tag decides the click action. Each click logs the
 * tag to Analytics and then routes it: MEASURE goes to AR if ARCore is installed, SCAN_COUNT goes
 * to counting, tp_pdf goes to the registered listener, and any other tag goes to
 * OcrCameraActivity.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRecogAllBinding
import app.dialog.UnsupportedDialog
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.common.ToastUtils
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.xagz.top.scanner.R
import analytics.Analytics

class RecogAllAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemRecogAllBinding>>() {

    /**
     * The adapter keeps its own list, filled by setItems, so later changes to the caller's list do
     * not show until setItems is called again.
     */
    private val items = mutableListOf<OcrHomeItem>()
    /**
     * This stays null until setListener is called, and until then a tp_pdf click only logs its
     * event.
     */
    private var listener: OnPdfClickListener? = null

    fun setItems(newItems: List<OcrHomeItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemRecogAllBinding> {
        val binding = ItemRecogAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemRecogAllBinding>, position: Int) {

        val item = items[position]
        val binding = holder.binding
        ToastUtils.setCornerRadius(binding.bg, 9f)
        binding.bg.setBackgroundResource(item.image)
        // The badge depends on the drawable, not the tag: only the ar, count and trans images show
        // it. Every other image hides it, which also clears a badge left over on a reused holder.
        when (item.image) {
            R.drawable.ic_all_ar -> {
                binding.hot.visibility = View.VISIBLE
            }
            R.drawable.ic_all_count -> {
                binding.hot.visibility = View.VISIBLE
            }
            R.drawable.ic_all_trans -> {
                binding.hot.visibility = View.VISIBLE
            }
            else -> {
                binding.hot.visibility = View.GONE
            }
        }
        binding.title.setText(item.title)
        binding.subTitle.setText(item.subTitle)

        // Each bind replaces the listener, and the new one captures the item for this position.
        binding.root.setOnClickListener { v ->
            Analytics.onEvent(item.tag)
            if ("MEASURE" == item.tag) {
                // ARCore must report SUPPORTED_INSTALLED; any other availability, including a
                // device that only needs an install, gets the unsupported dialog.
                if (ArCoreChecker.checkAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                    ARActivity.start(activity)
                } else {
                    UnsupportedDialog(activity).showUnsupportedContent(Build.MODEL)
                }
            } else if ("SCAN_COUNT" == item.tag) {
                ChooseCountTypeActivity.start(activity)
            } else if ("tp_pdf" == item.tag) {
                listener?.onPdfClick()
            } else {
                // For example, a card tagged wz logs wz and opens OcrCameraActivity with wz.
                OcrCameraActivity.start(activity, item.tag)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setListener(listener: OnPdfClickListener) {
        this.listener = listener
    }

    interface OnPdfClickListener {
        fun onPdfClick()
    }
}
