/*
 * Shows home-screen tool entries as cells with an icon, a title, an optional subtitle and a "hot"
 * badge, and turns a tap into the matching action. setItems replaces the list and redraws;
 * onBindViewHolder decides per item whether the badge and subtitle appear and attaches the click
 * handler. A tap logs the item's tag through Analytics, then opens a screen from the host
 * activity, shows the unsupported dialog, or calls the listener set through setListener for the
 * two PDF tags.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeMoreBinding
import app.dialog.UnsupportedDialog
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraVActivity
import com.xagz.top.scanner.R
import analytics.Analytics

class HomeMoreAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMoreBinding>>() {

    private val items = ArrayList<OcrHomeItem>()
    /**
     * Null until setListener is called; the PDF tags are ignored until then.
     */
    private var listener: HomeMoreListener? = null
    interface HomeMoreListener {
        fun onTpPdfClick()
        fun onCompressPdfClick()
    }

    /**
     * Copies data, so later edits to the caller's list appear only after another call; all cells
     * redraw.
     */
    fun setItems(data: List<OcrHomeItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeMoreBinding>,
        position: Int
    ) {
        val item = items[position]
        val binding = holder.binding
        binding.icon.setImageResource(item.image)
        // The badge is keyed to the measure drawable, not to the MEASURE tag, so any item that
        // uses that image gets the badge.
        if (item.image == R.drawable.ic_ocr_more_measure) {
            binding.hot.visibility = View.VISIBLE
        } else {
            binding.hot.visibility = View.GONE
        }

        binding.title.setText(item.title)
        // subTitle is passed to setText as a string resource id; zero or below means no subtitle,
        // and GONE removes the view from the layout instead of leaving a blank gap.
        if (item.subTitle > 0) {
            binding.subtitle.setText(item.subTitle)
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }

        binding.root.setOnClickListener {
            Analytics.onEvent(item.tag)
            // Exact, case-sensitive tag matches; any other tag, including an empty one, starts
            // OcrCameraVActivity with that tag.
            if (item.tag == "MEASURE") {
                if (ArCoreChecker.checkAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                    ARActivity.start(activity)
                } else {
                    UnsupportedDialog(activity).showUnsupportedContent(Build.MODEL)
                }
            } else if (item.tag == "SCAN_COUNT") {
                ChooseCountTypeActivity.start(activity)
            } else if (item.tag == "tp_pdf") {
                listener?.onTpPdfClick()
            } else if (item.tag == "compress_pdf") {
                listener?.onCompressPdfClick()
            } else {
                OcrCameraVActivity.start(activity, item.tag)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeMoreBinding> {
        val binding = ItemHomeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setListener(listener: HomeMoreListener) {
        this.listener = listener
    }

}
