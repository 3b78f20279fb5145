/*
 * Browses the document folder tree in a three-column grid. It lets the user select, share, rename,
 * move and delete files, and create, rename, move and delete folders. refresh rebuilds the grid
 * from the browsed folder and the database records, and every action ends with it; currentDir,
 * files and selectionMode are the state that it and the handlers share. While files are selected,
 * the main tabs are hidden through FlowBus and folders are disabled.
 */
package com.tools.app.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentDocumentSkin2Binding
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.document.FileMover
import callback.FileActionListener
import com.tools.app.base.BaseFragment
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.FlowEvents
import com.tools.app.common.HideTabsEvent
import com.tools.app.common.ShowTabsEvent
import com.tools.app.common.deleteRecursively
import com.tools.app.common.dp
import com.tools.app.common.moveFolder
import com.tools.app.common.newDocumentName
import com.tools.app.common.openGeneralResult
import com.tools.app.common.renameFolder
import com.tools.app.common.sendFile
import com.tools.app.db.AppDatabase
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.writeImagesPdf
import com.tools.app.flowbus.FlowBus
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.adapter.DocumentGridAdapter2
import com.xagz.top.scanner.R
import java.io.File
import kotlinx.coroutines.launch

/**
 * The saved documents: the folders, then the files, of the folder being browsed, newest first.
 * Checking a file starts the selection, which the bottom bar acts on; a folder's "more" icon opens
 * its own menu.
 */
class DocumentSkinIIFragment : BaseFragment() {
    private val binding by lazy { FragmentDocumentSkin2Binding.inflate(layoutInflater) }
    private val adapter = DocumentGridAdapter2()
    /**
     * For a file changed at 200 and one changed at 100, this returns a negative value, which
     * places the first file before the second.
     */
    private val newestFirst = Comparator<FileMover> { a, b -> b.file.lastModified().compareTo(a.file.lastModified()) }

    // Documents are saved straight into this folder; sub-folders are the user's own.
    private val rootDir by lazy { ActivityCleaner.documentDir(requireContext()) }
    /**
     * null means the top folder, which browsedDir resolves.
     */
    private var currentDir: File? = null
    /**
     * The files of the browsed folder, without its folders, as last listed by refresh; the
     * selection is read from these items.
     */
    private var files = listOf<FileMover>()
    /**
     * Changed only in updateSelection, so the tab events are posted once for each switch.
     */
    private var selectionMode = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
        // A selection callback that carries a location opens the menu for a folder; for a file it
        // counts as any other selection change.
        adapter.setSelectionListener(object : FileActionListener {
            override fun onItemClick(item: FileMover) = openItem(item)

            override fun onSelection(item: FileMover, selected: Boolean) = updateSelection()

            override fun onSelection(item: FileMover, selected: Boolean, location: IntArray) {
                if (item.file.isDirectory) showFolderMenu(item.file, location) else updateSelection()
            }
        })
        // Every change in the search box is passed to the adapter as the filter keyword.
        binding.search.doAfterTextChanged { adapter.filterByKeyword(it.toString()) }
        binding.folderBack.setOnClickListener { handleBackPressed() }
        binding.newFolder.setOnClickListener {
            // The new folder is created inside the browsed folder, with a proposed name made from
            // the current time.
            askName(R.string.doc_new_folder, newDocumentName(System.currentTimeMillis())) { File(browsedDir(), it).mkdirs() }
        }
        binding.selectAll.setOnClickListener { adapter.selectAll(); updateSelection() }
        // Share and rename are enabled only when exactly one file is selected, so index 0 exists
        // when they run.
        binding.actionShare.setOnClickListener { share(selectedFiles()[0]) }
        binding.actionRename.setOnClickListener {
            val item = selectedFiles()[0]
            askName(R.string.doc_action_rename, item.file.name) { item.renameFile(it) }
        }
        binding.actionMove.setOnClickListener {
            // Any folder can be the target, the current one included, and every selected file is
            // moved into it.
            chooseFolder(null) { dir -> selectedFiles().forEach { it.moveInto(dir.path) } }
        }
        binding.actionDelete.setOnClickListener {
            confirmDelete { selectedFiles().forEach { it.delete() } }
        }
        // Not sticky, so only changes posted after this point cause a reload.
        observeEvent(FlowEvents.documentChanged) { refresh() }
        refresh()
    }

    /**
     * Leaves the selection first, then goes up one folder; false at the top folder with nothing
     * selected, so the activity handles back itself.
     */
    fun handleBackPressed(): Boolean {
        // With files selected, back only clears them. With none selected, back from root/a/b goes
        // to root/a, and at the top it returns false.
        if (selectionMode) {
            adapter.clearSelection()
            updateSelection()
            return true
        }
        if (browsedDir() != rootDir) {
            currentDir = browsedDir().parentFile
            refresh()
            return true
        }
        return false
    }

    private fun browsedDir(): File = currentDir ?: rootDir

    private fun refresh() {
        val dir = browsedDir()
        // listFiles gives null for a missing or unreadable folder, which shows as an empty grid.
        val children = dir.listFiles()?.toList() ?: emptyList()
        val dao = AppDatabase.getInstance().documentDao()
        // Each file is paired with the document record stored under its path, which may be absent;
        // folders are built without a record.
        files = children.filter { it.isFile }.map { FileMover(it, dao.get(it.path)) }
        adapter.setItems(children.filter { it.isDirectory }.map { FileMover(it) }, files, newestFirst)
        binding.docTitle.text = if (dir == rootDir) getString(R.string.tab_doc) else dir.name
        binding.folderBack.visibility = if (dir == rootDir) View.GONE else View.VISIBLE
        // The action bar, tabs and buttons are worked out again from the new items.
        updateSelection()
    }

    private fun selectedFiles() = files.filter { it.isSelected }

    private fun updateSelection() {
        val count = selectedFiles().size
        // Acts only when selection mode flips. Going from one to two selected files posts nothing,
        // while dropping to zero ends the mode and shows the tabs again.
        if ((count > 0) != selectionMode) {
            selectionMode = count > 0
            adapter.setFolderDisabled(selectionMode)
            binding.actionBar.visibility = if (selectionMode) View.VISIBLE else View.GONE
            FlowBus.post(if (selectionMode) HideTabsEvent else ShowTabsEvent)
        }
        // Rename and share act on one file.
        binding.actionRename.isEnabled = count == 1
        binding.actionShare.isEnabled = count == 1
    }

    private fun openItem(item: FileMover) {
        when {
            item.file.isDirectory -> if (!selectionMode) {
                currentDir = item.file
                refresh()
            }

            selectionMode -> {
                // Toggles the file, redraws the whole grid, then recounts the selection.
                item.isSelected = !item.isSelected
                adapter.notifyDataSetChanged()
                updateSelection()
            }

            // The router opens a picture translation or count document in its own screen.
            else -> item.document?.let { requireContext().openGeneralResult(it, true) }
        }
    }

    /**
     * Writes the document into its file, then sends it: a scan's pictures as a PDF, another
     * result's recognised lines as text. The file keeps its time, so the grid keeps its order.
     */
    private fun share(item: FileMover) = lifecycleScope.launch {
        val doc = item.document
        val pdf = doc?.type == "tp_pdf"
        val time = item.file.lastModified()
        // A tp_pdf document is written as a PDF of its pictures. Any other type gets the joined
        // lines of a module of that type opened on the record, and a file without a record is sent
        // unchanged as text/plain.
        if (pdf) writeImagesPdf(doc!!.imageArrayList(), item.file.path)
        else if (doc != null) item.file.writeText(ModuleFactory.createModule(requireActivity(), doc.type).apply { open(doc) {} }.joinLines())
        // Restores the time saved before the write; the write alone would move the file to the
        // front of the grid.
        item.file.setLastModified(time)
        sendFile(requireActivity(), item.file, if (pdf) "application/pdf" else "text/plain")
    }

    private fun showFolderMenu(folder: File, location: IntArray) {
        val actions = listOf(R.string.doc_action_rename, R.string.doc_action_move, R.string.doc_action_delete)
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, actions.map { getString(it) })
        // A focusable popup 140 dp wide and as tall as its three entries.
        val popup = PopupWindow(list, 140.dp, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        list.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            // Matched by string resource rather than by position. Anything other than rename or
            // move deletes the folder.
            when (actions[position]) {
                R.string.doc_action_rename -> askName(R.string.doc_action_rename, folder.name) { renameFolder(folder, it) }
                R.string.doc_action_move -> chooseFolder(folder) { moveFolder(folder, it) }
                else -> confirmDelete { deleteRecursively(folder) }
            }
        }
        // With NO_GRAVITY, the two values place the popup's top-left corner.
        popup.showAtLocation(binding.root, Gravity.NO_GRAVITY, location[0], location[1])
    }

    /**
     * A blank name is ignored and the dialog closes, as on the result screen.
     */
    private fun askName(title: Int, defaultText: String, action: (String) -> Unit) {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(getString(title))
        dialog.setListener(object : InputDialog.OnTextConfirmListener {
            override fun onRenamed(text: String): Boolean {
                // The trimmed name is the one used, so "  a  " becomes "a"; the grid is then
                // reloaded.
                if (!TextUtils.isEmpty(text.trim())) {
                    action(text.trim())
                    refresh()
                }
                return true
            }
        })
        dialog.setDefaultText(defaultText)
        dialog.show()
    }

    /**
     * Lists the top folder and every folder under it, leaving out [moving] and what it holds.
     */
    private fun chooseFolder(moving: File?, action: (File) -> Unit) {
        // File.startsWith compares whole path parts, so moving root/a leaves out root/a and
        // root/a/b but keeps root/ab.
        val dirs = rootDir.walkTopDown().filter { it.isDirectory && (moving == null || !it.startsWith(moving)) }.toList()
        // The top folder is shown as the tab title and the others as their path below it, such as
        // a/b.
        val names = dirs.map { if (it == rootDir) getString(R.string.tab_doc) else it.toRelativeString(rootDir) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.doc_action_move)
            .setItems(names.toTypedArray()) { _, which ->
                action(dirs[which])
                // Reloads after the action, so moved items leave the browsed folder's grid.
                refresh()
            }
            .show()
    }

    private fun confirmDelete(action: () -> Unit) {
        val dialog = ConfirmDialog(requireContext())
        dialog.setMessage(getString(R.string.doc_delete_tips))
        dialog.setPositiveButton(getString(R.string.common_confirm)) {
            // Only the positive button runs the action and the reload.
            action()
            refresh()
        }
        dialog.setNegativeButton(getString(R.string.common_cancel))
        dialog.show()
    }
}
