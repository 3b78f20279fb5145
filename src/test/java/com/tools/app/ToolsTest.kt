/*
 * Runs each tool from the main screen to its result screen, with the PdfDocument shadow from
 * TestSupport. home gives a freshly started app and main screen; next takes the intent a screen
 * started, checks its class and builds it. settle, tap and pick advance the main looper by 300 ms
 * after each action, and awaitStart waits up to 30 seconds for HTTP work to start a screen. The
 * camera screens take the file named by the "camera.picture" system property. Free tries persist
 * in settings, so every test begins with home.
 */
package com.tools.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Matrix
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.tools.app.base.AppSettings
import com.tools.app.common.FeatureFlags
import com.tools.app.common.openCaptureResult
import com.tools.app.common.openTranslate
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.HandwritingRemoveResultActivity
import com.tools.app.ui.ImageToPdfResultActivity
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.PicTranslateResultSkinIIActivity
import com.tools.app.ui.ScanCameraActivity
import com.tools.app.ui.ScanCountResultActivity
import com.tools.app.ui.ScanEditActivity
import com.tools.app.ui.TranslateActivity
import com.tools.app.ui.view.CropView
import com.tools.app.db.Document
import com.xagz.top.scanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * The tools: text and picture translation, handwriting removal, scanning to PDF, scan
 * counting and the AR entry, each from its start to its result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ToolsTest {

    /**
     * Gives 300 ms of main-looper time per step. That is enough for posted work and short delays;
     * HTTP results need waitFor or awaitStart.
     */
    private fun settle() = ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

    /** The main screen of a fresh install: earlier tests' settings (free tries) live on in this JVM. */
    private fun home(): MainIIActivity {
        AppSettings.clearAll()
        TestSupport.startApp()
        // settle after setup lets the main screen's posted start work run before the test taps
        // anything.
        return Robolectric.buildActivity(MainIIActivity::class.java).setup().get().also { settle() }
    }

    /** The screen [from] started last, created and shown; it must be a [type]. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent, so the same start is never read twice. If
        // nothing was started, the assertion shows a null class name.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * Because settle sits inside the condition, looper time advances on every round, so delayed
     * posts also run during the wait.
     */
    private fun awaitStart(from: Activity) = TestSupport.waitFor(30) { settle(); shadowOf(from).peekNextStartedActivity() != null }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    private fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id)!!.performClick()
        settle()
    }

    /** Taps the row of the list [id] that shows [label]. */
    private fun pick(a: Activity, id: Int, label: String) {
        // Labels are compared after trimming. From the matched text, the loop climbs parents up to
        // the RecyclerView's direct child, which is the row that handles the click.
        var row = TestSupport.find(a.findViewById(id)!!) { it is TextView && it.text.toString().trim() == label }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        settle()
    }

    /** Takes a picture of what [picture] shows with the camera stand-in. */
    private fun shoot(camera: Activity, picture: File) {
        // The path goes into the system property right before the take_photo tap, so each shot
        // uses the picture passed in here.
        System.setProperty("camera.picture", picture.path)
        tap(camera, R.id.take_photo)
    }

    @Test
    fun textIsTranslatedIntoTheChosenLanguage() {
        val main = home()
        main.openTranslate("Good morning\nSee you")
        val screen = next(main, TranslateActivity::class.java)
        TestSupport.waitFor { text(screen, R.id.dst_text).isNotEmpty() }
        // Each line is translated on its own, so two source lines give two prefixed lines; the
        // first target is zh.
        assertEquals("[zh] Good morning\n[zh] See you", text(screen, R.id.dst_text))
        // New text, then English picked as target: it is translated again into English.
        screen.findViewById<EditText>(R.id.src_text)!!.setText("Thank you")
        tap(screen, R.id.dst_lang_view)
        pick(screen, R.id.lang_recyclerview, "英语")
        // Changing the target translates the new source text again. waitFor holds until the
        // English result shows.
        TestSupport.waitFor { text(screen, R.id.dst_text) == "[en] Thank you" }
        assertEquals("英语", text(screen, R.id.dst_lang_view).trim())
        TestSupport.show("翻译", screen.window.decorView)

        // Empty text: nothing is sent and no translation shows.
        main.openTranslate("")
        val empty = next(main, TranslateActivity::class.java)
        // Tapping translate on empty text leaves the result empty, and no dialog is showing
        // afterwards.
        tap(empty, R.id.translate)
        assertEquals("", text(empty, R.id.dst_text))
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun pictureTranslationOpensItsResult() {
        val main = home()
        // No picture: the capture screen does not open.
        main.openCaptureResult(arrayListOf(), "pzfy")
        // An empty picture list starts nothing at all.
        assertNull(shadowOf(main).nextStartedActivity)

        // A picture with no text is not recognised: the error shows and the free try stays.
        main.openCaptureResult(arrayListOf(TestSupport.picture(File(main.filesDir, "blank.png"), null).path), "pzfy")
        val failed = next(main, CaptureResultSkinIIActivity::class.java)
        tap(failed, R.id.operation_recog)
        TestSupport.waitFor { settle(); failed.isFinishing }
        assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast())

        val pic = TestSupport.picture(File(main.filesDir, "menu.png"), "Bonjour\nMerci")
        main.openCaptureResult(arrayListOf(pic.path), "pzfy")
        val capture = next(main, CaptureResultSkinIIActivity::class.java)
        assertEquals("翻译", text(capture, R.id.operation_recog))
        tap(capture, R.id.operation_recog)
        awaitStart(capture)
        val result = next(capture, PicTranslateResultSkinIIActivity::class.java)
        // The free try is used up by this result.
        assertFalse(FeatureFlags.isTagAvailable("pzfy"))
        TestSupport.show("Picture translation", result.window.decorView)
        assertTrue(result.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount > 0)
        // The toggle shows the original picture, then the translated one again.
        val translated = result.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).findViewById<View>(R.id.image)!!
        tap(result, R.id.action_toggle)
        // Each toggle flips both the label and whether the first row's translated image is shown.
        // Comparing them as a pair makes label and visibility fail together.
        assertEquals("译图" to false, text(result, R.id.action_toggle_txt) to translated.isShown)
        tap(result, R.id.action_toggle)
        assertEquals("原图" to true, text(result, R.id.action_toggle_txt) to translated.isShown)
        tap(result, R.id.action_convert)
        // Convert puts the recognised lines first, then their translations, each with the [zh]
        // prefix.
        assertEquals("Bonjour\nMerci\n[zh] Bonjour\n[zh] Merci", text(result, R.id.result_text))
    }

    @Test
    fun handwritingRemovalGivesACleanedPicture() {
        val main = home()
        val pic = TestSupport.picture(File(main.filesDir, "homework.png"), "scribble")
        main.openCaptureResult(arrayListOf(pic.path), "hwremove")
        val capture = next(main, CaptureResultSkinIIActivity::class.java)
        tap(capture, R.id.operation_recog)
        awaitStart(capture)
        val result = next(capture, HandwritingRemoveResultActivity::class.java)
        TestSupport.show("Handwriting removal", result.window.decorView)
        // The cleaned picture shows over the original; a tap on it shows the original.
        val row = result.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)
        val cleaned = row.findViewById<View>(R.id.image)!!
        assertTrue(cleaned.isShown)
        // Clicking the row hides the cleaned image, which uncovers the original.
        row.performClick()
        assertFalse(cleaned.isShown)
        // The text view names the file of the cleaned picture.
        tap(result, R.id.action_convert)
        // The result text is a path, and isFile proves the cleaned picture was written there.
        assertTrue(File(text(result, R.id.result_text)).isFile)

        // Leaving the unsaved result asks first; cancel keeps it open.
        result.onBackPressed()
        settle()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(TestSupport.texts(ask.window!!.decorView).contains("识别结果尚未保存，确定退出吗？"))
        TestSupport.click(ask.window!!.decorView, "取消")
        // After the dialog is cancelled, the result screen is still not finishing.
        assertFalse(result.isFinishing)
    }

    @Test
    fun scanningMakesAPdf() {
        val main = home()
        tap(main, R.id.scan_entry)
        val camera = next(main, ScanCameraActivity::class.java)
        // No picture from the gallery: still the first of one page.
        tap(camera, R.id.gallery)
        // Taken off the started list too, so that later waits for a started screen don't see it.
        val gallery = shadowOf(camera).nextStartedActivity
        // receiveResult hands a cancelled gallery result back to the camera, as if the picker had
        // been left.
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_CANCELED, null)
        settle()
        assertEquals("1/1", text(camera, R.id.page_tips))

        // An identity card has two sides: the second picture opens the editor.
        pick(camera, R.id.mode_list, "身份证")
        // After the two-sided mode is picked, the tips read page one of two.
        assertEquals("1/2", text(camera, R.id.page_tips))
        shoot(camera, TestSupport.picture(File(main.filesDir, "front.png"), "front"))
        assertEquals("2/2", text(camera, R.id.page_tips))
        shoot(camera, TestSupport.picture(File(main.filesDir, "back.png"), "back"))
        val edit = next(camera, ScanEditActivity::class.java)
        TestSupport.waitFor { settle(); text(edit, R.id.page_indicator) == "1/2" }
        // Crop the first side to its right half: both left corners dragged to the middle.
        drag(edit, 0f, 0f, 128f, 0f)
        drag(edit, 0f, 32f, 128f, 32f)
        tap(edit, R.id.recognize_button)
        val result = next(edit, ImageToPdfResultActivity::class.java)
        TestSupport.show("To PDF", result.window.decorView)
        val pages = (result.intent.getSerializableExtra("doc") as Document).imageArrayList()!!
        // The width may be 2 pixels off, to allow for rounding when the points map through the
        // display matrix.
        assertEquals(128.0, ImageIO.read(File(pages[0])).width.toDouble(), 2.0)
        assertEquals(256, ImageIO.read(File(pages[1])).width)

        tap(result, R.id.action_watermark)
        // The dialog's input gets "COPY", and the positive button confirms it.
        ShadowDialog.getLatestDialog().let {
            it.findViewById<EditText>(R.id.input)!!.setText("COPY")
            it.findViewById<View>(R.id.positive)!!.performClick()
        }
        settle()
        tap(result, R.id.action_pdf)
        awaitStart(result)
        val share = shadowOf(result).nextStartedActivity
        // The share intent's stream Uri is read back as text. That text is the shadow's output, in
        // which each page line shows its MediaBox.
        val pdf = result.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.reader().readText()
        // The list is drawn as shown, the two sides in one row, onto one page 2970 high per row.
        assertEquals(listOf("<< /Type /Page /MediaBox [0 0 2100 2970] >>"), pdf.lines().filter { "/Type /Page" in it })
        // The watermark stays with the document.
        tap(result, R.id.action_watermark)
        // When the dialog is reopened, its input is already filled with the saved watermark.
        assertEquals("COPY", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input)!!.text.toString())
    }

    @Test
    fun scanCountShowsTheCount() {
        val main = home()
        // Camera permission is granted before the count entry is tapped.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        tap(main, R.id.ocr_count_title)
        val choose = next(main, ChooseCountTypeActivity::class.java)
        pick(choose, R.id.recycler_view, "人数")
        val camera = next(choose, OcrCameraActivity::class.java)

        // Nothing to count: the capture screen closes with its error.
        shoot(camera, TestSupport.picture(File(main.filesDir, "empty.png"), null))
        val failed = next(camera, CaptureResultSkinIIActivity::class.java)
        tap(failed, R.id.operation_recog)
        TestSupport.waitFor { settle(); failed.isFinishing }
        assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast())

        // A picture holding three lines of text is counted as three.
        shoot(camera, TestSupport.picture(File(main.filesDir, "crowd.png"), "a\nb\nc"))
        val capture = next(camera, CaptureResultSkinIIActivity::class.java)
        assertEquals("计数", text(capture, R.id.operation_recog))
        tap(capture, R.id.operation_recog)
        awaitStart(capture)
        val result = next(capture, ScanCountResultActivity::class.java)
        TestSupport.show("计数", result.window.decorView)
        assertTrue(TestSupport.texts(result).contains("共计3个"))
        tap(result, R.id.action_share)
        awaitStart(result)
        val shared = shadowOf(result).nextStartedActivity.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared file holds the same count text the screen shows.
        assertEquals("共计3个", result.contentResolver.openInputStream(shared)!!.reader().readText().trim())
        // No export bar: the count makes no PDF (its PDF action left the loading up for good).
        assertFalse(result.findViewById<View>(R.id.action_export)!!.isShown)
    }

    @Test
    fun arEntryShowsUnsupportedDialog() {
        val main = home()
        tap(main, R.id.ar_entry)
        val dialog = ShadowDialog.getLatestDialog()
        // The expected text is built the same way the dialog builds it: ar_unsupported_content
        // formatted with Build.MODEL.
        assertTrue(TestSupport.texts(dialog.window!!.decorView).contains(main.getString(R.string.ar_unsupported_content, Build.MODEL)))
        dialog.findViewById<View>(R.id.tv_dialog_btn)!!.performClick()
        assertFalse(dialog.isShowing)
        // Dismissing the dialog closes it and starts no screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** Drags the crop corner at (x, y) of the shown picture to (toX, toY), in picture pixels. */
    private fun drag(edit: Activity, x: Float, y: Float, toX: Float, toY: Float) {
        val crop = TestSupport.find(edit.window.decorView) { it is CropView }!!
        // The PhotoView's display matrix maps picture pixels to view coordinates, so the corners
        // can be given in picture pixels.
        val matrix = Matrix().also { (TestSupport.find(edit.window.decorView) { it is PhotoView } as PhotoView).getDisplayMatrix(it) }
        val p = floatArrayOf(x, y, toX, toY).also { matrix.mapPoints(it) }
        // Index 0 of p is the start point and index 2 the target: DOWN lands on the corner, then
        // MOVE and UP go to the target.
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 2, MotionEvent.ACTION_UP to 2).forEach { (action, i) ->
            crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[i], p[i + 1], 0))
        }
    }
}
