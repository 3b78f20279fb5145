/*
 * Lists folders as rows showing the name with a file count, the modified time, a folder icon and a
 * more button. allItems keeps the folders as set and visibleItems is what is drawn. setItems fills
 * both and then sorts; sort reorders only visibleItems, and filter empties the list for any
 * keyword or refills it from allItems. Selection mode greys the icon and makes the more button do
 * nothing. Taps on a row or on the more button go to a FileActionListener.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.FileActionListener
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.formatDateTime
import app.binding.ItemDocumentFolderBinding
import com.xagz.top.scanner.R
import app.document.FileMover
import java.util.Collections

class FolderListAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFolderBinding>>() {
    private var moreHidden = false
    private var listener: FileActionListener? = null
    private var sortComparator: Comparator<FileMover>? = null
    private var keyword = ""
    private var visibleItems: MutableList<FileMover> = mutableListOf()
    private var selectionMode: Boolean = false
    private var allItems: MutableList<FileMover> = mutableListOf()
    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemDocumentFolderBinding> {
        return BaseViewHolderWithBinding<ItemDocumentFolderBinding>(
            ItemDocumentFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemDocumentFolderBinding>, position: Int) {
        val item = visibleItems[position]
        holder.binding.run {
            // The count comes from ActivityCleaner.countFiles and is formatted into the
            // R.string.count text appended to the name. countFiles runs on every bind of the row.
            name.text = item.file.name + root.context.getString(R.string.count, ActivityCleaner.countFiles(item.file))
            // The checkbox is hidden on every bind, in and out of selection mode.
            checker.visibility = View.GONE
            if (selectionMode) {
                icon.setImageResource(R.drawable.ic_folder_disabled)
            } else {
                icon.setImageResource(R.drawable.ic_folder)
            }

            if (moreHidden) {
                folderMore.visibility = View.GONE
            } else {
                folderMore.visibility = View.VISIBLE
                folderMore.setOnClickListener {
                    if (selectionMode) {
                        return@setOnClickListener
                    }
                    // getLocationOnScreen fills the array with the x and y of the button's
                    // top-left corner on screen. The array is passed to onSelection with the item
                    // and its isSelected flag.
                    val location = IntArray(2)
                    folderMore.getLocationOnScreen(location)
                    listener?.onSelection(item, item.isSelected, location)
                }
            }
            date.text = formatDateTime(item.file.lastModified())
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    /**
     * comparator defaults to null, which reuses the comparator from the last sort that had one.
     */
    fun setItems(result: List<FileMover>, comparator: Comparator<FileMover>? = null) {
        allItems.clear()
        visibleItems.clear()
        allItems.addAll(result)
        visibleItems.addAll(result)
        sort(comparator ?: sortComparator)
    }

    fun sort(comparator: Comparator<FileMover>?) {
        // Null leaves both the order and the stored comparator as they are.
        comparator?.let {
            sortComparator = it
            Collections.sort(visibleItems, it)
        }
        notifyDataSetChanged()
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

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        notifyDataSetChanged()
    }

    fun clearSelection() {
        visibleItems.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: FileActionListener) {
        this.listener = l
    }
}
