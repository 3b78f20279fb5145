/*
 * Shows folders in a grid with their name and modified time, and forwards taps to a
 * FileActionListener. allItems holds every folder as last given to setItems, while visibleItems is
 * what is drawn. sort reorders visibleItems, and filter either empties it for a search or refills
 * it from allItems.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.FileActionListener
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import app.binding.ItemDocumentFolder5Binding
import app.document.FileMover
import java.util.Collections

class FolderGridAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFolder5Binding>>() {
    /**
     * Kept from the last non-null comparator so setItems can reuse it when passed null.
     */
    private var sortComparator: Comparator<FileMover>? = null
    private var listener: FileActionListener? = null
    private var keyword = ""
    private var visibleItems: MutableList<FileMover> = mutableListOf()
    private var allItems: MutableList<FileMover> = mutableListOf()

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemDocumentFolder5Binding> {
        return BaseViewHolderWithBinding<ItemDocumentFolder5Binding>(
            ItemDocumentFolder5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemDocumentFolder5Binding>, position: Int) {
        val item = visibleItems[position]
        holder.binding.run {
            name.text = item.file.name
            date.text = formatDateTime(item.file.lastModified())
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    fun setItems(result: List<FileMover>, comparator: Comparator<FileMover>?) {
        allItems.clear()
        visibleItems.clear()

        allItems.addAll(result)
        visibleItems.addAll(result)

        sort(comparator ?: sortComparator)
    }

    // Folders are only listed while no keyword is set.
    fun filter(keyword: String) {
        this.keyword = keyword.trim()
        visibleItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(allItems)
        }
        notifyDataSetChanged()
    }

    fun sort(comparator: Comparator<FileMover>?) {
        // A null comparator leaves the order and the stored comparator unchanged but still
        // redraws. Only visibleItems is reordered, while allItems keeps the order setItems
        // received. Clearing a search with filter therefore lists folders in that order.
        comparator?.let {
            sortComparator = it
            Collections.sort(visibleItems, it)
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        // Clears the flag only on visible entries; while a keyword is set none are visible, so
        // nothing is cleared.
        visibleItems.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: FileActionListener) {
        this.listener = l
    }
}
