/*
 * Small file helpers. getImagePath reserves a uniquely named JPEG file in internal storage, and
 * release drops the activity from ActivityCleaner's list.
 */
package com.tools.app.common

import android.app.Activity
import android.content.Context
import java.io.File

object FileUtils {
    fun getFileSize(file: File): Long = file.length()

    /**
     * A new, empty picture file of the app; each call gives another one.
     */
    fun getImagePath(context: Context): String = File.createTempFile("IMG_", ".jpg", context.filesDir).path

    fun release(activity: Activity) = ActivityCleaner.clean(activity)
}
