/*
 * Bitmap helpers for decode, save and rotate. saveBitmap writes into a fresh file from
 * FileUtils.getImagePath, so every save gives a new path.
 */
package com.tools.app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File

object BitmapUtils {

    /**
     * Null when the file is not a picture. Decodes in place, so the edit adapter holds its pictures
     * once setData returns (skin IV recognises at once in onCreate).
     */
    fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    /**
     * Saves the bitmap as a new JPEG picture of the app and gives its path.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        val path = FileUtils.getImagePath(context)
        // Quality 90 of 100; use closes the stream even if compress throws.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return path
    }

    /**
     * Turned clockwise by degrees; null when the rotated bitmap cannot be made.
     */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap? = runCatching {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // Filtering smooths the rotated pixels. Any throwable, such as running out of memory,
        // becomes null through runCatching.
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }.getOrNull()
}
