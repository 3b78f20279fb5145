/*
 * Holds what the Robolectric tests share: starting the app, stepping time, writing test pictures
 * and reading the view tree. startApp must run before any screen that talks to the server. waitFor
 * is how tests let the main looper and background HTTP advance together. texts, find and click
 * walk the tree depth-first from a root, so results follow child order. ShadowPdfDocument, turned
 * on with @Config(shadows), keeps one bitmap per started page and writes a short text file listing
 * those pages.
 */
package com.tools.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.tools.app.base.AppSettings
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.LocalServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.OutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** What the tests share: the app started behind its privacy consent, test pictures, view lookups. */
object TestSupport {

    /**
     * Starts the local server stand-in, then the app as after the user's consent (App.setup()), on
     * settings as fresh as a new install's (they outlive a test in this JVM).
     */
    fun startApp() {
        LocalServer.start()
        AppSettings.clearAll()
        // FileProvider keeps the roots it read in the first test; each test has its own folders.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        AppSettings.setPrivacyAccepted(true)
        // Consent is stored before onPrivacyAgreed runs the start it gates. startApp returns only
        // once the token setting is filled, which needs the server's answer.
        App.instance.onPrivacyAgreed()
        waitFor { AppSettings.getBaiduToken().isNotEmpty() }
    }

    /** Runs the main looper until cond holds; background work (HTTP) gets real time meanwhile. */
    fun waitFor(seconds: Int = 10, cond: () -> Boolean) {
        // The deadline is wall-clock time: with the default of 10 seconds it is now plus 10000 ms.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // Each round drains the main looper first and then tests cond, so a condition already
            // true after queued work returns without sleeping. Once the deadline has passed, check
            // fails with "timed out".
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * A PNG whose pixels carry text in the cell code the OCR server stand-in reads (LocalServer:
     * 'O', 'C', a two-byte length, the UTF-8 text; 8-pixel cells, dark = 1). Without text the
     * picture is plain white and holds nothing to recognise.
     */
    fun picture(file: File, text: String?): File {
        // For the text "Hi" the bytes are 'O', 'C', 0, 2 (the length, high byte first), then the
        // two text bytes: six bytes, or 48 bits. A null text gives no bytes.
        val bytes = text?.toByteArray()?.let { byteArrayOf('O'.code.toByte(), 'C'.code.toByte(), (it.size shr 8).toByte(), it.size.toByte()) + it }
            ?: ByteArray(0)
        val columns = LocalServer.CODE_COLUMNS
        // Rows hold `columns` bits each, rounded up, with a minimum of 4. For example, 48 bits
        // with 16 columns would need 3 rows, so 4 are drawn.
        val rows = maxOf(4, (bytes.size * 8 + columns - 1) / columns)
        val side = 8
        val raw = ByteArrayOutputStream()
        DeflaterOutputStream(raw).use { z ->
            for (y in 0 until rows * side) {
                // Each image row starts with a single zero byte, followed by three equal bytes per
                // pixel: 0 for a dark cell, 255 for a light one.
                z.write(0)
                for (x in 0 until columns * side) {
                    // Cells are numbered row by row, so pixel (x, y) belongs to bit y/8*columns +
                    // x/8. Bits are read from the highest bit of each byte down, and cells past
                    // the data stay light.
                    val bit = y / side * columns + x / side
                    val dark = bit < bytes.size * 8 && (bytes[bit / 8].toInt() shr (7 - bit % 8)) and 1 == 1
                    repeat(3) { z.write(if (dark) 0 else 255) }
                }
            }
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        // Each chunk is its data length, then its type and data, then a CRC32 over type and data;
        // DataOutputStream writes the ints big-endian.
        fun chunk(type: String, data: ByteArray) {
            val d = DataOutputStream(out)
            d.writeInt(data.size)
            val body = type.toByteArray() + data
            d.write(body)
            d.writeInt(CRC32().apply { update(body) }.value.toInt())
        }
        // The header data is the width and height in pixels (columns*8 by rows*8), followed by the
        // five fixed bytes given.
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(columns * side); writeInt(rows * side) } }.toByteArray() + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", raw.toByteArray())
        chunk("IEND", ByteArray(0))
        file.parentFile?.mkdirs()
        file.writeBytes(out.toByteArray())
        return file
    }

    fun texts(v: View): List<String> {
        // A hidden view adds nothing, and neither do its children. A shown TextView adds its
        // non-blank text before any children's texts.
        if (!v.isShown) return emptyList()
        val own = if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    fun texts(a: Activity) = texts(a.window.decorView)

    fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        // The root is tested before its children, and the first match in child order wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** Clicks the shown view whose text is text. */
    fun click(root: View, text: String) {
        find(root) { it is TextView && it.text.toString() == text && it.isShown }!!.performClick()
        // The main looper is drained after the click, so whatever the click posted has already run
        // when click returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun show(title: String, v: View) = println("== $title: ${texts(v).joinToString(" | ")}")
}

/**
 * Android's PdfDocument draws through native code that the JVM host lacks. This shadow keeps the
 * pages' pictures and writes one "%PDF" file with one "/Type /Page" object per finished page.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * Holds one bitmap per startPage call, in call order; writeTo lists their sizes.
     */
    private val pages = ArrayList<Bitmap>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        pages.add(bitmap)
        // The Page is built by reflection around a Canvas over the page's bitmap, so whatever is
        // drawn on the page lands in that bitmap.
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)),
            ClassParameter.from(PdfDocument.PageInfo::class.java, info)
        )
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {}

    @Implementation
    fun writeTo(out: OutputStream) {
        out.write("%PDF-1.4\n".toByteArray())
        // Every started page is written, because finishPage records nothing here.
        pages.forEach { out.write("<< /Type /Page /MediaBox [0 0 ${it.width} ${it.height}] >>\n".toByteArray()) }
        out.write("%%EOF\n".toByteArray())
    }

    @Implementation
    fun close() {}
}
