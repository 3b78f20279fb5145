/*
 * Shows one row whose background switches between an opaque color and the same color with zero
 * alpha (fully transparent). setHighlighted stores the flag and rebinds that row, and
 * onBindViewHolder applies the color only when isSkinIII() returns true.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.isSkinIII
import app.binding.HighlightItemBinding

class HighlightAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<HighlightItemBinding>>() {

    private var highlighted = false

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        // getItemCount is always 1, so rebinding position 0 refreshes the whole list.
        notifyItemChanged(0)
    }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<HighlightItemBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HighlightItemBinding.inflate(layoutInflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<HighlightItemBinding>,
        position: Int
    ) {
        // When isSkinIII() is false the background is never set, so setHighlighted has no visible
        // effect.
        if (isSkinIII()) {
            if (highlighted) {
                holder.binding.root.setBackgroundColor(Color.parseColor("#F7F7F7"))
            } else {
                holder.binding.root.setBackgroundColor(Color.parseColor("#00F7F7F7"))
            }
        }
    }
}
