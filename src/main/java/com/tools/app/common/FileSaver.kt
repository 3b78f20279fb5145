/*
 * Publishes an app picture to the shared media store. It inserts a row through the ContentResolver
 * and then copies the file's bytes into that row's stream.
 */
package com.tools.app.common

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object FileSaver {

    /**
     * Copies the picture into the shared Pictures collection (from Android 10 on, into its
     * sub-folder folder when given) under displayName; gives its content URI, or null when it
     * could not be saved.
     */
    fun saveImage(file: File, context: Context, displayName: String, folder: String?): String? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android 10 on, so older versions get no folder
            // setting at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + if (folder == null) "" else "/$folder")
        }
        // Any failure, including a null URI or a null stream that !! turns into an exception, ends
        // in null.
        return runCatching {
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            uri.toString()
        }.getOrNull()
    }
}
