/*
 * loadBlurredBitmap decodes and blurs on the IO dispatcher, off the main thread; ensureMinimumSize
 * enlarges tiny bitmaps before they are sent for recognition.
 */
package com.tools.app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.roundToInt

class BlurBitmapUtils {

    /**
     * The picture at path, blurred: shrunk to a tenth and scaled back up with filtering. Null when
     * the file is not a picture.
     */
    suspend fun loadBlurredBitmap(path: String): Bitmap? = withContext(Dispatchers.IO) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return@withContext null
        // max(1, ...) keeps each side at least 1 px. For example, a 7x300 picture shrinks to 1x30
        // rather than to a width of 0.
        val small = Bitmap.createScaledBitmap(bitmap, max(1, bitmap.width / 10), max(1, bitmap.height / 10), true)
        Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    /**
     * The recognition endpoints take pictures whose shorter side is at least 15 px; a smaller
     * bitmap is scaled up to that, keeping its proportions.
     */
    fun ensureMinimumSize(bitmap: Bitmap): Bitmap {
        val shorter = minOf(bitmap.width, bitmap.height)
        if (shorter >= MIN_SIDE) return bitmap
        // For example, a 10x40 bitmap has a shorter side of 10 and a scale of 1.5, giving 15x60.
        // max guards against a zero side.
        val scale = MIN_SIDE.toFloat() / max(1, shorter)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), true)
    }

    companion object {
        private const val MIN_SIDE = 15
    }
}
