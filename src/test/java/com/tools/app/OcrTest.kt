/*
 * Follows text recognition through the app's screens under Robolectric, with PDF output handled by
 * ShadowPdfDocument. home() also grants the camera permission, next() checks each launched
 * intent's target and builds that activity, and recognise() presses recognise on a capture screen
 * and opens the result. One test photographs a page and runs copy, translate, Word and PDF export,
 * and save against the recognised text. The other picks gallery pictures and checks that a blank
 * picture and a refused token both close the capture screen with the common error toast.
 */
package com.tools.app

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tools.app.base.AppSettings
import com.tools.app.common.initBaiduApi
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.SavedResultActivity
import com.tools.app.ui.TranslateActivity
import com.xagz.top.scanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Text recognition: a home entry opens the camera, the picture is recognised through the
 * Baidu API chain and the result screen's actions copy, translate, export and save the text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class OcrTest {

    private fun settle() = ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

    private fun home(): MainIIActivity {
        TestSupport.startApp()
        val main = Robolectric.buildActivity(MainIIActivity::class.java).setup().get().also { settle() }
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        return main
    }

    /**
     * Takes the next started intent and fails unless it targets the expected class, then builds
     * and settles that activity; the typed return lets callers use it without casts.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * Launches may happen after asynchronous work, so this polls, settling each time, until a
     * start is queued; peek leaves the intent for next() or shared() to take.
     */
    private fun awaitStart(from: Activity) = TestSupport.waitFor { settle(); shadowOf(from).peekNextStartedActivity() != null }

    private fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id)!!.performClick()
        settle()
    }

    /** The file an ACTION_SEND intent [from] started last shares. */
    private fun shared(from: Activity): String {
        awaitStart(from)
        val send = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        // Reads the shared file back through the content resolver from the EXTRA_STREAM Uri and
        // decodes its bytes with the default charset, so callers can search it as text.
        return String(from.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.readBytes())
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    private fun recognise(capture: Activity): GeneralResultActivity {
        tap(capture, R.id.operation_recog)
        awaitStart(capture)
        return next(capture, GeneralResultActivity::class.java)
    }

    @Test
    fun textEntryRecognisesAPhotoAndTheActionsUseTheText() {
        val main = home()
        tap(main, R.id.text_ocr_entry)
        val camera = next(main, OcrCameraActivity::class.java)
        System.setProperty("camera.picture", TestSupport.picture(File(main.filesDir, "page.png"), "Hello world\nSecond line").path)
        tap(camera, R.id.take_photo)
        val result = recognise(next(camera, CaptureResultSkinIIActivity::class.java))
        TestSupport.show("Text result", result.window.decorView)
        // Each recognised line is shown after two tabs and ends in a newline, so the picture's two
        // lines give this string; copy, translate and save must all carry it unchanged.
        val shown = "\t\tHello world\n\t\tSecond line\n"
        assertEquals(shown, text(result, R.id.edittext))

        tap(result, R.id.action_copy)
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(shown, clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(result, R.id.action_translate)
        assertEquals(shown, text(next(result, TranslateActivity::class.java), R.id.src_text))
        tap(result, R.id.action_word)
        assertTrue(shared(result).contains("Second line"))
        tap(result, R.id.action_pdf)
        // The PDF is checked only for a page object marker in its written bytes, not for the
        // recognised text.
        assertTrue(shared(result).contains("/Type /Page"))

        tap(result, R.id.action_save)
        // SavedResultActivity receives the Document in the doc extra; its path is the key used to
        // load the stored row, whose type and content are then compared.
        val doc = next(result, SavedResultActivity::class.java).intent.getSerializableExtra("doc") as Document
        val saved = AppDatabase.getInstance().documentDao().get(doc.path)!!
        assertEquals("wz", saved.type)
        assertEquals(shown, saved.content)
    }

    @Test
    fun pdfEntryRecognisesAGalleryPictureAndFailuresShowTheError() {
        val main = home()
        tap(main, R.id.pdf_entry)
        val camera = next(main, OcrCameraActivity::class.java)
        // Presses gallery, answers the queued ACTION_GET_CONTENT request with RESULT_OK and a file
        // Uri of a freshly drawn picture, then follows the launch to the capture screen.
        fun pick(text: String?): CaptureResultSkinIIActivity {
            tap(camera, R.id.gallery)
            val picker = shadowOf(camera).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            val pic = TestSupport.picture(File(main.cacheDir, "gallery.png"), text)
            shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pic)))
            settle()
            return next(camera, CaptureResultSkinIIActivity::class.java)
        }
        // A picture with no text: the capture screen closes with the recognition error.
        val empty = pick(null)
        tap(empty, R.id.operation_recog)
        TestSupport.waitFor { settle(); empty.isFinishing }
        assertEquals(main.getString(R.string.recog_error_toast_common), ShadowToast.getTextOfLatestToast())
        // A token the server refuses: the same error.
        initBaiduApi("expired")
        val refused = pick("Invoice 42")
        // Resetting after pick means the assertion below can only see a toast raised by this
        // recognition.
        ShadowToast.reset()
        tap(refused, R.id.operation_recog)
        TestSupport.waitFor { settle(); refused.isFinishing }
        assertEquals(main.getString(R.string.recog_error_toast_common), ShadowToast.getTextOfLatestToast())

        // Failures use no free try: with the token back the picture is recognised.
        initBaiduApi(AppSettings.getBaiduToken())
        // The same text that the refused token failed on is now recognised, shown as one indented
        // line.
        val result = recognise(pick("Invoice 42"))
        assertEquals("\t\tInvoice 42\n", text(result, R.id.edittext))
    }
}
