/*
 * Tracks open activities through weak references, so the list never keeps a closed one alive. It
 * also derives the app's file locations under the external files folder, falling back to internal
 * storage when that folder is unavailable. Every location helper creates its folder first, so
 * callers can write to the returned paths straight away.
 */
package com.tools.app.common

import android.app.Activity
import android.content.Context
import java.io.File
import java.lang.ref.WeakReference

/** Keeps the open activities and the app's file locations. */
object ActivityCleaner {
    private val activities = mutableListOf<WeakReference<Activity>>()

    fun add(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    /** Forgets a destroyed activity. */
    fun clean(activity: Activity) {
        // Also prunes references whose activity has already been collected.
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    fun finishAll(context: Context) {
        // Finishes only the activities still alive, then empties the list.
        activities.mapNotNull { it.get() }.forEach { it.finish() }
        activities.clear()
    }

    private fun dir(context: Context, name: String) =
        File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }

    /** Where the images of saved documents are kept. */
    fun cachePath(context: Context, fileName: String) = File(dir(context, "images"), fileName).path

    /** The folder the documents tab lists. */
    fun documentDir(context: Context) = dir(context, "documents")

    /**
     * A new empty file for a saved document named [name], numbered when the name is taken, so the
     * documents tab lists it and FileMover can move it.
     */
    fun savePath(context: Context, name: String): String {
        var file = File(documentDir(context), name)
        var i = 1
        // createNewFile checks and creates in one step, so a taken name moves on. For example,
        // with scan taken, scan(1) is tried, then scan(2), and so on.
        while (!file.createNewFile()) file = File(documentDir(context), "$name(${i++})")
        return file.path
    }

    /** The exported PDF of [name]. */
    fun exportPath(context: Context, name: String) = File(dir(context, "export"), "$name.pdf").path

    /** The exported text lines of [name]. */
    fun listPath(context: Context, name: String) = File(dir(context, "export"), "$name.txt").path

    /** [oldPath] renamed to [newName] in the same folder. */
    fun renamedPath(oldPath: String, newName: String) = File(File(oldPath).parentFile, newName).path

    fun fileSize(file: File) = file.length()

    /**
     * Gives 0 when dir is not a folder or cannot be read, because listFiles then returns null.
     */
    fun countFiles(dir: File) = dir.listFiles()?.size ?: 0
}
