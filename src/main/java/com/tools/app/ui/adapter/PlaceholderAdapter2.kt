/*
 * Supplies exactly one row inflated from the placeholder layout and binds nothing into it. The row
 * therefore always looks as the layout defines it, whatever its position or the data the list
 * holds.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemPlaceholderBinding

class PlaceholderAdapter2() : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPlaceholderBinding>>() {
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemPlaceholderBinding> {
        return BaseViewHolderWithBinding<ItemPlaceholderBinding>(
            ItemPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPlaceholderBinding>, position: Int) {
    }

}
