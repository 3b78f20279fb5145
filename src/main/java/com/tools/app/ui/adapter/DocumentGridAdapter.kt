/*
 * Lists documents in a grid, folders first and then files, each cell showing the name, a cover for
 * documents and the modified time. folders and files are kept apart and sorted separately.
 * visibleItems is rebuilt from them only by filter, which sort calls, and setItems ends in sort.
 * Each of these calls redraws the whole list. Taps are passed to the FileActionListener with the
 * tapped entry.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.FileActionListener
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import app.binding.ItemDocumentGrid5Binding
import app.document.FileMover
import java.util.Collections

class DocumentGridAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGrid5Binding>>() {
    private var selectionMode = false
    private var listener: FileActionListener? = null
    private var keyword = ""
    /**
     * Last comparator passed to sort; setItems reuses it when given null, so a chosen order
     * survives a reload.
     */
    private var sortComparator: Comparator<FileMover>? = null
    private var visibleItems: MutableList<FileMover> = mutableListOf()
    private var folders: MutableList<FileMover> = mutableListOf()
    private var files: MutableList<FileMover> = mutableListOf()
    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemDocumentGrid5Binding> {
        return BaseViewHolderWithBinding<ItemDocumentGrid5Binding>(
            ItemDocumentGrid5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemDocumentGrid5Binding>, position: Int) {
        val item = visibleItems[position]
        holder.binding.run {
            name.text = item.file.name
            // A cover is loaded only for a non-directory whose document is set; any other entry
            // shows none, nor one still loading for the entry this cell showed before.
            Glide.with(thumbnail).clear(thumbnail)
            if (!item.file.isDirectory) {
                item.document?.run {
                    Glide.with(thumbnail)
                        .load(cover())
                        .into(thumbnail)
                }
            }
            date.text = formatDateTime(item.file.lastModified())

            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        notifyDataSetChanged()
    }

    fun setItems(folder: List<FileMover>, file: List<FileMover>, comparator: Comparator<FileMover>?) {
        folders.clear()
        folders.addAll(folder)
        files.clear()
        files.addAll(file)
        sort(comparator ?: sortComparator)
    }

    // With a keyword only files whose name contains it are listed; folders are hidden.
    fun filter(keyword: String) {
        this.keyword = keyword.trim()
        visibleItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(folders)
            visibleItems.addAll(files)
        } else {
            files.forEach {
                // Matching is case-sensitive: with the keyword " Scan " trimmed to "Scan",
                // "Scan_01.pdf" is kept and "scan.pdf" is not.
                if (it.file.name.contains(this.keyword)) {
                    visibleItems.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun sort(comparator: Comparator<FileMover>?) {
        sortComparator = comparator
        // Sorting the two lists on their own keeps every folder ahead of every file, whatever the
        // comparator says.
        Collections.sort(folders, comparator)
        Collections.sort(files, comparator)
        visibleItems.clear()
        // filter rebuilds visibleItems from the freshly sorted lists with the current keyword, so
        // a search stays applied after a re-sort.
        filter(keyword)
        notifyDataSetChanged()
    }

    fun selectAll() {
        // Only the visible entries change, so while a keyword is set the hidden folders and
        // non-matching files keep their selection.
        visibleItems.forEach {
            it.isSelected = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        visibleItems.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: FileActionListener) {
        this.listener = l
    }
}
