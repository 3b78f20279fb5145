/*
 * Shows home-screen tool entries as icon-and-title cells and turns a tap on a cell into the
 * matching action. setItems replaces the whole list, onCreateViewHolder inflates a cell, and
 * onBindViewHolder fills it and attaches a click handler keyed on the item's tag. Each tap logs
 * the tag through Analytics, then opens a screen from the host activity, shows the unsupported
 * dialog, or calls the listener set through setListener for the two PDF tags.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeMore5Binding
import app.dialog.UnsupportedDialog
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ArCoreChecker
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraVActivity
import analytics.Analytics

class HomeMore5Adapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMore5Binding>>() {

    private val items = ArrayList<OcrHomeItem>()
    /**
     * Null until setListener is called; until then, taps on the two PDF tags do nothing because of
     * the safe calls.
     */
    private var listener: HomeMore5Listener? = null
    interface HomeMore5Listener {
        fun onTpPdfClick()
        fun onCompressPdfClick()
    }

    /**
     * Copies data into the adapter's own list, so later edits to the caller's list are not shown
     * until setItems runs again; every cell is redrawn.
     */
    fun setItems(data: List<OcrHomeItem>, rows: Int, columns: Int) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeMore5Binding>,
        position: Int
    ) {
        val item = items[position]
        val binding = holder.binding
        binding.icon.setImageResource(item.image)
        binding.title.setText(item.title)
        // Tags are compared exactly and case-sensitively, so "measure" would go to the camera
        // branch; any unmatched tag is passed to OcrCameraVActivity as its start argument.
        binding.root.setOnClickListener {
            Analytics.onEvent(item.tag)
            if (item.tag == "MEASURE") {
                // The AR screen opens only when ARCore is both supported and installed; any other
                // availability shows the dialog with the device model.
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
    ): BaseViewHolderWithBinding<ItemHomeMore5Binding> {
        val binding = ItemHomeMore5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setListener(listener: HomeMore5Listener) {
        this.listener = listener
    }

}
