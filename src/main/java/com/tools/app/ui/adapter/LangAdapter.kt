/*
 * Lists language codes in a RecyclerView, showing each one through getLanguageName, marking one
 * row as selected, and passing the tapped code to a registered listener. setSelectedPosition and
 * setDimmed only store state and do not notify the adapter, so their effect shows on rows bound
 * afterwards, such as after the next setItems.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLangBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLanguageName

class LangAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemLangBinding>>() {
    private val items: MutableList<String> = ArrayList()
    private var selectedPosition: Int = 0
    private var listener: OnItemClickListener? = null

    private var dimmed: Boolean = false

    fun setItems(list: List<String>) {
        this.items.clear()
        this.items.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemLangBinding> {
        val binding = ItemLangBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    private fun handleItemClick(item: String, view: View) {
        listener?.onItemClick(item)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemLangBinding>, position: Int) {
        val item = items[position]
        holder.binding.apply {
            label.text = getLanguageName(item)
            // Only the row at selectedPosition gets the selected state, which drives any
            // selected-state styling the label declares.
            label.isSelected = position == selectedPosition
            // When dimmed is false, color and alpha stay as the layout or an earlier bind left
            // them.
            if (dimmed) {
                label.setTextColor(Color.WHITE)
                label.alpha = 0.5f
                marker.alpha = 0.5f
            }
        }
        holder.binding.root.setOnClickListener { handleItemClick(item, it) }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // -1 falls back to the first row; every other value is kept as given.
        if (selectedPosition == -1) {
            selectedPosition = 0
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }

    interface OnItemClickListener {
        fun onItemClick(lang: String)
    }
}
