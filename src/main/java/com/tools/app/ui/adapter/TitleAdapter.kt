/*
 * Shows one section header row with a title and, only when a click listener is given, a "more"
 * button. setTitleVisible chooses between showing the header and leaving its space blank. That
 * choice is read only when the row is bound.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemPlaceholderBinding

class TitleAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPlaceholderBinding>> {

    private val title: String
    /**
     * Defaults to true, so a new adapter shows its title.
     */
    private var titleVisible = true
    private val moreClickListener: View.OnClickListener?

    constructor(title: String, moreClickListener: View.OnClickListener?) {
        this.title = title
        this.moreClickListener = moreClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemPlaceholderBinding> {
        val binding: ItemPlaceholderBinding = ItemPlaceholderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPlaceholderBinding>, position: Int) {
        holder.binding.title.text = title;
        // A null listener removes the more button from the layout, so no click target is left.
        if (moreClickListener == null) {
            holder.binding.titleMore.visibility = View.GONE
        } else {
            holder.binding.titleMore.visibility = View.VISIBLE
            holder.binding.titleMore.setOnClickListener(moreClickListener)
        }
        // 根据可见性设置标题是否显示
        if (titleVisible) {
            holder.binding.title.visibility = View.VISIBLE;
        } else {
            // INVISIBLE rather than GONE keeps the row's height, so the space stays reserved. It
            // also overrides the more button's visibility set just above.
            holder.binding.title.visibility = View.INVISIBLE;
            holder.binding.titleMore.visibility = View.INVISIBLE;
        }


    }

    override fun getItemCount(): Int {
        // Always exactly one row.
        return 1
    }

    /**
     * This only stores the flag and does not notify the adapter, so an already bound row keeps its
     * old look until it is bound again.
     */
    fun setTitleVisible(visible: Boolean) {
        this.titleVisible = visible
    }

}
