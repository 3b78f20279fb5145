/*
 * Backs a searchable, sortable list of files; each row shows the name, modified date, size and
 * cover, with an optional checker. setItems loads the data and applies the given or stored
 * comparator. filterByKeyword rebuilds the visible rows from allItems. Checker clicks, selectAll
 * and clearSelection flip isSelected and redraw all rows. Row and checker clicks go to the
 * FileActionListener set through setSelectionListener.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentFileBinding
import app.document.FileMover
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import com.tools.app.common.formatFileSize
import callback.FileActionListener
import java.util.Collections

/**
 * Rows index into visibleItems, a filtered view of allItems. Both lists hold the same FileMover
 * objects, so an isSelected change made through one list shows in the other.
 */
class DocumentFileAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFileBinding>>() {
    private val allItems = mutableListOf<FileMover>()
    private val visibleItems = mutableListOf<FileMover>()
    private var sortComparator: Comparator<FileMover>? = null
    private var keyword = ""
    private var selectionListener: FileActionListener? = null
    /**
     * When false, every row hides its checker. setItems sets this on each load, and it starts as
     * true.
     */
    private var selectionMode = true;

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentFileBinding> {
        val binding = ItemDocumentFileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }


    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemDocumentFileBinding>, position: Int) {
        val item = visibleItems[position];
        val binding = holder.binding;
        binding.name.text = item.file.name;
        // The checker's selected state mirrors item.isSelected, which onCheckerClick, selectAll and
        // clearSelection change.
        binding.checker.isSelected = item.isSelected
        binding.date.text= formatDateTime(item.file.lastModified())
        val document = item.document
        // With a null document there is no size or cover, so the row's earlier ones are cleared.
        if (document != null) {
            binding.size.text= formatFileSize(document.size)
            Glide.with(binding.cover)
                .load(document.cover())
                .into(binding.cover)
        } else {
            binding.size.text = ""
            Glide.with(binding.cover).clear(binding.cover)
        }

        binding.root.setOnClickListener { onRowClick(item, it) }
        if(selectionMode){
            binding.checker.visibility = View.VISIBLE
        }else{
            binding.checker.visibility = View.GONE
        }
        binding.checker.setOnClickListener { onCheckerClick(item, it) }
    }

    /**
     * The flag is flipped first, so the listener receives the new state; then every row is
     * redrawn.
     */
    private fun onCheckerClick(item: FileMover, view: View) {
        item.isSelected = !item.isSelected;
        selectionListener?.onSelection(item, item.isSelected)
        notifyDataSetChanged();
    }

    private fun onRowClick(
        item: FileMover,
        view: View
    ) {
        selectionListener?.onItemClick(item)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    /**
     * Shows every item again without reapplying the stored keyword, so an earlier filter stays off
     * until filterByKeyword is called again. A null comparator reuses the last one set.
     */
    fun setItems(result: List<FileMover>,comparator: Comparator<FileMover>? = null, selectionMode:Boolean = true) {
        allItems.clear()
        visibleItems.clear()
        allItems.addAll(result)
        visibleItems.addAll(result)
        this.selectionMode = selectionMode;
        setSortComparator(comparator?:sortComparator)
    }

    /**
     * The match is case-sensitive and keeps allItems order: keyword "Doc" keeps "MyDoc.pdf" but
     * not "mydoc.pdf". An empty keyword shows every item.
     */
    fun filterByKeyword(keyword: String) {
        this.keyword = keyword;
        visibleItems.clear()
        if(TextUtils.isEmpty(this.keyword)){
            visibleItems.addAll(allItems);
        }else{
            for (item in allItems) {
                if(item.file.name.contains(this.keyword)){
                    visibleItems.add(item)
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only visible rows are cleared; items hidden by the filter keep their flag.
     */
    fun clearSelection() {
        for (item in visibleItems) {
            item.isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Selects only the items that pass the current filter, for example 3 of 10 when the keyword
     * matches 3 names.
     */
    fun selectAll() {
        for (item in visibleItems) {
            item.isSelected = true;
        }
        notifyDataSetChanged();
    }

    fun setSelectionListener(listener: FileActionListener) {
        this.selectionListener = listener
    }

    /**
     * A null comparator keeps the current order and the stored comparator, and only redraws.
     * Otherwise both lists are sorted, so the filtered list and the full list stay in the same
     * order.
     */
    fun setSortComparator(comparator: Comparator<FileMover>?) {
        comparator?.let {
            this.sortComparator = it;
            Collections.sort(visibleItems, sortComparator)
            Collections.sort(allItems, sortComparator)
        }
        notifyDataSetChanged()
    }
}
