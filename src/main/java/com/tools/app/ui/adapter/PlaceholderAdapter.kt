/*
 * Adds exactly one static row to a list, inflated from its layout binding. onBindViewHolder is
 * empty because the row carries no data, state or click handling, so the layout is shown as it is
 * declared.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeMoreTitle5Binding
import com.tools.app.base.BaseViewHolderWithBinding

class PlaceholderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMoreTitle5Binding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeMoreTitle5Binding> {
        val binding = ItemHomeMoreTitle5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int = 1
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeMoreTitle5Binding>,
        position: Int
    ) {
    }
}
