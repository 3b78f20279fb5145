/*
 * Shows a row of scan modes and marks the mode at selectedIndex with a selected name and a
 * highlighted icon background. setItems replaces the list and refreshes it. setSelectedIndex only
 * stores the index, so the marking moves on the next bind. A click passes the row view and its
 * position to the listener, which decides the new selection.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScanModeBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.entity.ScanItem
import com.xagz.top.scanner.R

class ScanModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemScanModeBinding>>() {

    private val items = mutableListOf<ScanItem>()
    private var listener: OnItemClickListener? = null
    private var selectedView: View? = null
    /**
     * This starts at 1, so the second mode is marked before any call. An index outside the list
     * marks no row.
     */
    private var selectedIndex = 1

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setItems(newItems: List<ScanItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemScanModeBinding> {
        val binding = ItemScanModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemScanModeBinding>, position: Int) {

        val item = items[position]
        val binding = holder.binding
        binding.name.text = item.name
        binding.icon.setImageResource(item.icon)

        binding.name.isSelected = position == selectedIndex
        if (position == selectedIndex) {
            // This holds the root view of the most recently bound selected row.
            selectedView = binding.root
            binding.icon.setBackgroundResource(R.drawable.bg_scan_item_sel)

        } else {
            // A background of 0 clears the highlight, so a reused holder does not keep it from an
            // earlier selected row.
            binding.icon.setBackgroundResource(0)
        }
        binding.root.setOnClickListener {
            // The position is the one captured at bind time, and nothing happens until a listener
            // is set.
            listener?.onItemSelected(binding.root, position)
        }
    }

    override fun getItemCount(): Int = items.size

    interface OnItemClickListener {
        fun onItemSelected(view: View, position: Int)
    }
}
