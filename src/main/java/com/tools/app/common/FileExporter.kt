/*
 * Export helpers: a snapshot of a view as a single-page PDF, or a list of lines as a text file.
 */
package com.tools.app.common

import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.view.View
import java.io.File
import java.io.FileOutputStream

class FileExporter {

    /**
     * Writes the view, as it is drawn now on white, as a one-page PDF at path. isShare only tells
     * why the caller exports; the file is the same either way.
     */
    fun export(view: View, path: String, isShare: Boolean) {
        val document = PdfDocument()
        // The page is the view's own size in pixels, so the view must already be laid out with a
        // non-zero size.
        val page = document.startPage(PdfDocument.PageInfo.Builder(view.width, view.height, 1).create())
        // Painted first so transparent parts of the view come out white.
        page.canvas.drawColor(Color.WHITE)
        view.draw(page.canvas)
        document.finishPage(page)
        FileOutputStream(path).use { document.writeTo(it) }
        document.close()
    }

    /**
     * One line of the file per entry, each ending with a newline.
     */
    fun writeLines(path: String, lines: List<String>) {
        // writeText replaces any existing file content; an empty list gives an empty file.
        File(path).writeText(lines.joinToString("") { it + "\n" })
    }
}
