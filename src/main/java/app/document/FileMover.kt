/*
 * Wraps a file on disk and its optional document record so that moves, renames and deletes stay in
 * step with the database. renameFile and moveInto build a full target path and both go through
 * moveFile, which renames on disk and only then saves the new title, path and edit time through
 * the document DAO. rebasePath changes only the stored path and leaves the disk alone. isSelected
 * is a mutable flag carried with the file and not read here.
 */
package app.document

import android.text.TextUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.utils.LogUtils
import java.io.File

class FileMover(val file: File, val document: Document? = null, var isSelected: Boolean = false) {

    /**
     * Moves the file to [target] and keeps the associated document record in sync.
     */
    private fun moveFile(target: String): Boolean {
        // A target equal to the current path moves nothing, but the edit time is still refreshed
        // and saved, and the call reports success.
        if (TextUtils.equals(target, file.path)) {
            if (document != null) {
                document.editTime = System.currentTimeMillis()
                AppDatabase.getInstance().documentDao().update(document)
            }
            return true
        }
        val dst = File(target)
        // An existing regular file at the target is never overwritten, so the call fails. An
        // existing directory there passes this check and is left to renameTo.
        if (dst.exists() && dst.isFile) {
            return false
        }
        // The record is updated only after renameTo succeeds. On failure nothing is saved and
        // false is returned.
        if (file.renameTo(dst)) {
            if (document != null) {
                document.title = dst.name
                document.path = dst.path
                document.editTime = System.currentTimeMillis()
                AppDatabase.getInstance().documentDao().update(document)
            }
            LogUtils.log("move to ${dst.path}")
            return true
        }
        return false
    }

    /**
     * Move document.path from [oldParent]/[file-relative-path] to [newParent]/[file-relative-path].
     */
    fun rebasePath(oldParent: File, newParent: File) {
        LogUtils.log("move from ${oldParent.path} to ${newParent.path}")
        // Without a record this only logs. The edit time is left unchanged.
        document?.let {
            if (it.path.startsWith(oldParent.path)) {
                // This is a plain string prefix cut. For example, old parent "/a/b" and stored
                // path "/a/b/c.pdf" give relPath "/c.pdf", which becomes "/x/c.pdf" for new parent
                // "/x".
                val relPath = it.path.substring(oldParent.path.length)
                LogUtils.log("append $relPath")
                it.path = newParent.path + relPath
                AppDatabase.getInstance().documentDao().update(it)
            }
        }
    }

    /**
     * This directory must exist
     *
     * @param path Target directory into which this file will be moved
     */
    fun moveInto(path: String): Boolean {
        val dir = File(path)
        if (dir.exists() && dir.isDirectory) {
            // If the file is already in this directory, it succeeds without touching the disk or
            // the record.
            if (path == file.parent) {
                LogUtils.log("same folder, return")
                return true
            }
            // For example, "/docs" and a file named "a.pdf" give the target "/docs/a.pdf".
            return moveFile(path + "/" + file.name)
        }
        return false
    }

    fun delete() {
        // The record is removed whatever file.delete() returns.
        file.delete()
        if (document != null) {
            AppDatabase.getInstance().documentDao()
                .delete(document)
        }
    }

    fun renameFile(fileName: String): Boolean {
        // The file stays in its parent directory and moveFile's rules apply. A name taken by an
        // existing file returns false, and the unchanged name counts as success with only the edit
        // time refreshed.
        return moveFile(file.parent + "/" + fileName)
    }
}
