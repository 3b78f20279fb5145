/*
 * Drives a grid of folders followed by files; each cell shows a name, a date, and either a folder
 * icon or a document cover with its size. setItems stores both groups and calls setSortComparator,
 * which sorts each group on its own and rebuilds visibleItems through filterByKeyword. As a
 * result, folders always come before files when no filter is set. A keyword search shows only
 * matching files. Selection flags live on the shared FileMover objects, and clicks go to the
 * FileActionListener.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentGridBinding
import app.document.FileMover
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.isSkinIII
import com.tools.app.common.formatDateTime
import com.tools.app.common.formatFileSize
import com.xagz.top.scanner.R
import callback.FileActionListener
import java.util.Collections

class DocumentGridAdapter2 :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGridBinding>>() {
    private var sortComparator: Comparator<FileMover>? = null
    /**
     * When true, folder cells show the disabled folder icon and their checker clicks are dropped.
     */
    private var folderDisabled = false
    private var selectionListener: FileActionListener? = null
    private var keyword: String = ""
    /**
     * Folders and files are kept in separate lists so sorting never mixes them; visibleItems is
     * built from these two lists.
     */
    private val folders= mutableListOf<FileMover>();
    private val files= mutableListOf<FileMover>();

    private val visibleItems = mutableListOf<FileMover>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentGridBinding> {
        val binding = ItemDocumentGridBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentGridBinding>,
        position: Int
    ) {
        val item = visibleItems[position]
        val binding = holder.binding
        binding.name.text = item.file.name
        // Only a file with a document sets a size and cover; any other entry clears the ones (or
        // the cover still loading) of the entry this cell showed before.
        binding.size.text = ""
        Glide.with(binding.icon).clear(binding.icon)
        // Folders get a white icon background unless isSkinIII is true. Their checker shows a
        // more-options image instead of the radio button.
        if (item.file.isDirectory) {
            if (!isSkinIII()) {
                binding.icon.setBackgroundColor(Color.WHITE)
            }
            binding.checker.setImageResource(R.drawable.ic_folder_grid_more)
            if (folderDisabled) {
                binding.icon.setImageResource(R.drawable.ic_folder_disabled)
            } else {
                binding.icon.setImageResource(R.drawable.ic_folder)
            }
        } else {
           val document = item.document
            if (document != null) {
                binding.size.text = formatFileSize(document.size)
                Glide.with(binding.icon)
                    .load(document.cover())
                    .into(binding.icon)
            }
            binding.checker.setImageResource(R.drawable.doc_radio_btn);
        }
        binding.date.text = formatDateTime(item.file.lastModified())
        // A folder can only become selected through selectAll, because onCheckClick toggles files
        // alone.
        binding.checker.isSelected = item.isSelected

        binding.checker.setOnClickListener { onCheckClick(item, it) }
        binding.root.setOnClickListener {onItemClick(item, it)}
    }

    /**
     * Only files toggle isSelected. A folder click is ignored while folderDisabled is set. Otherwise
     * the listener gets the folder's unchanged flag plus the checker's screen position as [x, y]
     * in pixels.
     */
    private fun onCheckClick(item: FileMover, view: View) {

        if(item.file.isFile){
            item.isSelected = !item.isSelected;
        }else if(folderDisabled){
            return ;
        }
        val pointLoc = IntArray(2)
        view.getLocationOnScreen(pointLoc)
        selectionListener?.onSelection(item, item.isSelected,pointLoc)
        notifyDataSetChanged();
    }

    private fun onItemClick(item: FileMover, view: View) {
        selectionListener?.onItemClick(item)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    /**
     * Redraws every cell so the folder icons switch at once.
     */
    fun setFolderDisabled(folderDisabled: Boolean) {
        this.folderDisabled = folderDisabled
        notifyDataSetChanged()
    }

    /**
     * Each group is sorted on its own, and then filterByKeyword rebuilds the visible cells with
     * the stored keyword. This keeps a search applied after resorting or reloading.
     */
    fun setSortComparator(comparator: Comparator<FileMover>?) {
        this.sortComparator = comparator
        Collections.sort(folders, sortComparator)
        Collections.sort(files, sortComparator)
        visibleItems.clear();
        filterByKeyword(keyword)
        notifyDataSetChanged()
    }

    /**
     * A null comparator reuses the last one set.
     */
    fun setItems(folders: List<FileMover>, files: List<FileMover>,comparator: Comparator<FileMover>?) {
        this.folders.clear();
        this.folders.addAll(folders);
        this.files.clear();
        this.files.addAll(files);
        setSortComparator(comparator?:sortComparator)
    }

    fun clearSelection() {
        for (item in visibleItems) {
            item.isSelected = false
        }
        notifyDataSetChanged();
    }

    /**
     * Affects only visible entries. With a keyword set, folders are hidden, so only matching files
     * get selected.
     */
    fun selectAll() {
        for (item in visibleItems) {
            item.isSelected = true
        }
        notifyDataSetChanged();
    }

    /**
     * The keyword is trimmed and matched case-sensitively against file names only. For example, "
     * Doc " keeps "MyDoc.pdf" and drops every folder, even one named "Doc".
     */
    fun filterByKeyword(keyword: String) {
        this.keyword = keyword.trim();
        visibleItems.clear()
        if(TextUtils.isEmpty(this.keyword)){
            visibleItems.addAll(folders)
            visibleItems.addAll(files);
        }else{
            for (item in files) {
                if(item.file.name.contains(this.keyword)){
                    visibleItems.add(item)
                }
            }
        }
        notifyDataSetChanged();
    }

    fun setSelectionListener(listener: FileActionListener) {
        this.selectionListener = listener
    }


}
