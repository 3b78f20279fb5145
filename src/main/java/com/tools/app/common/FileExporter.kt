package com.tools.app.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File

class FileExporter {

    /**
     * Writes the view, as it is drawn now on white, as a one-page PDF at path: the page is the
     * view's picture (JPEG), one point per pixel. The PDF is written by hand rather than with
     * PdfDocument, whose native part does not run on the JVM host. isShare only tells why the
     * caller exports; the file is the same either way.
     */
    fun export(view: View, path: String, isShare: Boolean) {
        val w = view.width
        val h = view.height
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val content = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray()
        val out = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun obj(dictionary: String, stream: ByteArray? = null) {
            offsets.add(out.size())
            out.write("${offsets.size} 0 obj\n$dictionary\n".toByteArray())
            if (stream != null) {
                out.write("stream\n".toByteArray())
                out.write(stream)
                out.write("\nendstream\n".toByteArray())
            }
            out.write("endobj\n".toByteArray())
        }
        out.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [3 0 R] /Count 1 >>")
        obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>")
        obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB " +
            "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        obj("<< /Length ${content.size} >>", content)
        val xref = out.size()
        val entries = offsets.joinToString("") { it.toString().padStart(10, '0') + " 00000 n \n" }
        out.write("xref\n0 6\n0000000000 65535 f \n${entries}trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        File(path).writeBytes(out.toByteArray())
    }

    /**
     * One line of the file per entry, each ending with a newline.
     */
    fun writeLines(path: String, lines: List<String>) {
        File(path).writeText(lines.joinToString("") { it + "\n" })
    }
}
