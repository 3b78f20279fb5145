/*
 * Drives the app's real screens under Robolectric. Each test starts the app through TestSupport
 * and opens MainIIActivity. A started activity is only recorded, not launched, so the test takes
 * each recorded intent and builds the next screen itself. Helpers capture or build a result, save
 * it, read the names the grid shows, answer the app's dialogs and pick list entries. settle runs
 * the main looper so posted work and list updates land before an assertion. Saved files live in a
 * documents folder under external files, with records in AppDatabase, and tests check both.
 */
package com.tools.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.document.FileMover
import com.tools.app.base.AppSettings
import com.tools.app.common.newDocumentName
import com.tools.app.common.openCaptureResult
import com.tools.app.common.openGeneralResult
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.SavedResultActivity
import com.tools.app.ui.adapter.DocumentFileAdapter
import com.tools.app.ui.adapter.DocumentGridAdapter
import com.tools.app.ui.adapter.DocumentGridAdapter2
import com.xagz.top.scanner.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The Documents tab: results saved from the result screen are listed there, reopened, renamed,
 * moved into folders, deleted and shared; and the saved and result screens' own jobs.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    /**
     * Advances the main looper by 100 ms and runs the tasks due in that time. Work on other
     * threads or scheduled later is not waited for; TestSupport.waitFor covers that.
     */
    private fun settle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * Builds the activity named by the intent's component and passes it the intent, so it sees the
     * extras the app put there. The class is loaded by name because the intent holds it only as a
     * string.
     */
    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        // A second lets the result screen fold its picture away (500 ms on) to show the text.
        return c.setup().get().also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    /**
     * Removes and returns the start the screen recorded last; when nothing was started, !! fails
     * the test here.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity!!

    private fun mainScreen(): ActivityController<MainIIActivity> {
        // FileProvider keeps the file roots of the first app it served; each test's app has its own.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // The app is started through TestSupport before the main screen is built, created, started
        // and resumed by setup.
        TestSupport.startApp()
        return Robolectric.buildActivity(MainIIActivity::class.java).setup().also { settle() }
    }

    /** Captures a picture of text with the tool [tag]: the result screen it leads to. */
    private fun capture(main: Activity, tag: String, text: String): GeneralResultActivity {
        // The picture holds the given text and is named after the tag, so each tool has its own
        // file under the cache directory.
        val pic = TestSupport.picture(File(main.cacheDir, "$tag.png"), text)
        // The capture screen's intent is recorded on the main screen, and the next line builds
        // that screen from it.
        main.openCaptureResult(arrayListOf(pic.path), tag)
        val capture = start<CaptureResultSkinIIActivity>(next(main))
        capture.findViewById<View>(R.id.operation_recog)!!.performClick()
        // The result screen's start is recorded only once recognition is done, so the test polls
        // for it. peek leaves the intent in place for next to take.
        TestSupport.waitFor { shadowOf(capture).peekNextStartedActivity()?.component?.className == GeneralResultActivity::class.java.name }
        return start(next(capture))
    }

    /** Saves the result with its save button. */
    private fun save(result: Activity): GeneralResultActivity {
        // settle lets the save's posted work run before the caller checks files, records or the
        // saved screen's start.
        result.findViewById<View>(R.id.action_save)!!.performClick()
        settle()
        return result as GeneralResultActivity
    }

    private fun captureAndSave(main: Activity, tag: String, text: String) = save(capture(main, tag, text))

    /**
     * The result screen of a recognised text, opened as the capture screen opens it with the
     * document its module builds (a try count is kept per tool, so later tests skip the capture).
     */
    private fun result(main: Activity, text: String): GeneralResultActivity {
        // Named after the text, so each new text gets its own picture file.
        val pic = TestSupport.picture(File(main.cacheDir, "$text.png"), text)
        // Builds the document in the form the result screen reads: the text and the image path,
        // each as a one-entry JSON array string, under a name made from the current time.
        val doc = Document(title = newDocumentName(System.currentTimeMillis()), type = "GENERAL_TEXT",
            content = JSONArray(listOf(text)).toString(), imgPath = JSONArray(listOf(pic.path)).toString())
        main.openGeneralResult(doc)
        return start(next(main))
    }

    private fun list(main: Activity) = main.findViewById<RecyclerView>(R.id.recycler_view)!!

    /** The names the grid shows, in order. */
    private fun names(main: Activity): List<String> {
        // Settles first so pending list updates are shown. Only attached children are read, so the
        // list gives the rows in their on-screen order.
        settle()
        val rv = list(main)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.name)!!.text.toString() }
    }

    private fun row(main: Activity, name: String): View {
        settle()
        val rv = list(main)
        // first throws when no shown row has the name, so a missing entry fails the test right at
        // the lookup.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)!!.text == name }
    }

    private fun check(main: Activity, name: String) {
        // Ticks the row's checker. A file then opens the action bar, while a folder opens its
        // popup menu, as folderMenuRenamesAndDeletesWithItsDocuments uses.
        row(main, name).findViewById<View>(R.id.checker)!!.performClick()
        settle()
    }

    /** Types text into the shown input dialog and confirms it. */
    private fun answer(text: String) {
        // Takes the latest dialog, which must be the input dialog that the preceding click opened.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.input)!!.setText(text)
        d.findViewById<View>(R.id.positive)!!.performClick()
        settle()
    }

    /**
     * The folder where saved documents and folders live; record paths in the database point inside
     * it.
     */
    private fun docDir(main: Activity) = File(main.getExternalFilesDir(null), "documents")

    /**
     * The same database singleton the screens write to, so records are read straight from it.
     */
    private fun dao() = AppDatabase.getInstance().documentDao()

    private fun click(main: Activity, id: Int) {
        main.findViewById<View>(id)!!.performClick()
        settle()
    }

    /** Picks the entry at [index] of the shown list dialog. */
    private fun pick(index: Int) {
        // performItemClick with a null view still reaches the dialog's item listener by position.
        val lv = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        lv.performItemClick(null, index, index.toLong())
        settle()
    }

    /** The file the started share intent sends. */
    private fun shared(a: Activity): Intent {
        // sendFile starts it from a background thread.
        TestSupport.waitFor { shadowOf(a).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
        // next removes the intent, so a later share in the same test waits for its own intent.
        val send = next(a)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The file is sent through the app's FileProvider authority, with a read grant so the
        // receiving app may open it.
        assertEquals("com.xagz.top.scanner.scanner.FILE_PROVIDER", uri.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        return send
    }

    @Test
    fun savedResultsAreListedAndReopened() {
        // A fresh install: each tool's free try is left (the store outlives earlier tests).
        AppSettings.clearAll()
        val controller = mainScreen()
        val main = controller.get()
        // Nothing saved: the Documents tab shows its title and an empty grid.
        TestSupport.find(main.window.decorView) { it.tag == "DOC" }!!.performClick()
        // names settles first, so the empty grid is read after the tab has loaded.
        assertEquals(emptyList<String>(), names(main))
        assertTrue(TestSupport.texts(main).contains("文档"))

        // Each tag sends the capture through that tool's recognition to a result screen, which is
        // then saved.
        val first = captureAndSave(main, "GENERAL_TEXT", "Alpha line")
        // Saving starts the saved screen from the result screen.
        val saved = start<SavedResultActivity>(next(first))
        // single fails unless exactly one file exists, so this proves the first save wrote one
        // file; the saved screen must show that file's name.
        val firstName = File(docDir(main).listFiles()!!.single().path).name
        assertTrue(TestSupport.texts(saved).contains(firstName))
        saved.findViewById<View>(R.id.complete)!!.performClick()
        // The complete button finishes the saved screen.
        assertTrue(saved.isFinishing)

        val second = captureAndSave(main, "sxsb", "Beta line")
        val saved2 = start<SavedResultActivity>(next(second))
        saved2.findViewById<View>(R.id.to_documents)!!.performClick()
        // MainIIActivity is singleTask: the running one gets the intent and shows the tab.
        val toMain = next(saved2)
        assertEquals(MainIIActivity::class.java.name, toMain.component!!.className)
        // newIntent hands the recorded intent to the existing main activity, as singleTask
        // delivery would, rather than building a second one.
        controller.newIntent(toMain)
        val shown = names(main)
        // Both saves are listed, the first under its file's name.
        assertEquals(2, shown.size)
        assertTrue(shown.contains(firstName))

        // Reopening a saved document shows its text; leaving it asks nothing.
        row(main, firstName).performClick()
        // Tapping a row starts the result screen for that document.
        val reopened = start<GeneralResultActivity>(next(main))
        assertTrue(TestSupport.texts(reopened).contains("Alpha line"))
        // A saved document leaves without the unsaved prompt, so back finishes at once.
        reopened.onBackPressed()
        assertTrue(reopened.isFinishing)
    }

    @Test
    fun mainScreenOpensOnTheTabAskedAndKeepsTheDocumentsBackAfterRecreation() {
        TestSupport.startApp()
        // The tab extra picks the Documents tab at launch; the next line finds it by its fragment
        // tag.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainIIActivity::class.java).putExtra("tab", "DOC")
        val controller = Robolectric.buildActivity(MainIIActivity::class.java, intent).setup().also { settle() }
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("DOC")!!.isVisible)
        // The folder is made before recreation, so the restored tab must list it.
        click(controller.get(), R.id.new_folder)
        answer("Work")
        // Rotated: the restored Documents tab still takes back first, leaving the folder.
        controller.recreate()
        // recreate replaces the activity, so the current one is fetched again from the controller.
        val main = controller.get()
        TestSupport.find(main.window.decorView) { it.tag == "DOC" }!!.performClick()
        // Opening the new folder shows an empty list.
        row(main, "Work").performClick()
        assertEquals(emptyList<String>(), names(main))
        // The restored tab handles back first and goes up to the root, instead of the activity
        // finishing.
        main.onBackPressed()
        assertEquals(listOf("Work"), names(main))
    }

    @Test
    fun documentsAreRenamedFiledDeletedAndShared() {
        val main = mainScreen().get()
        TestSupport.find(main.window.decorView) { it.tag == "DOC" }!!.performClick()
        // Both results get time-based names that the test expects to clash, so the second save is
        // numbered.
        save(result(main, "One"))
        save(result(main, "Two"))
        // The open tab hears of each save; a name taken is numbered.
        val (a, b) = names(main).sorted()
        // Sorted, a plain name comes before the same name plus a suffix, so a is the first save's
        // name and b is that name followed by (1).
        assertEquals(a + "(1)", b)

        // Checking a file opens the action bar; an empty name is refused and the dialog closes.
        check(main, a)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.action_bar)!!.visibility)
        click(main, R.id.action_rename)
        // A name made only of spaces counts as empty.
        answer("  ")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf(a, b), names(main).sorted())
        click(main, R.id.action_rename)
        // A valid name renames the file on disk and its record together, then leaves selection
        // mode.
        answer("Invoice")
        val invoice = File(docDir(main), "Invoice")
        assertTrue(invoice.exists() && !File(docDir(main), a).exists())
        // The record is found under the new path, so its path was updated along with its title.
        assertEquals("Invoice", dao().get(invoice.path)!!.title)
        assertEquals(View.GONE, main.findViewById<View>(R.id.action_bar)!!.visibility)

        check(main, "Invoice")
        click(main, R.id.action_share)
        val send = shared(main)
        // The shared URI ends at the file's place under documents, and the file holds the
        // recognised text plus a newline.
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("/documents/Invoice"))
        assertEquals("One\n", invoice.readText())

        // A new folder, listed first; a file moved into it goes with its record.
        click(main, R.id.new_folder)
        answer("Work")
        // The folder sorts before the files, whatever their names.
        assertEquals("Work", names(main).first())
        // A search lists the files whose names hold it, no folders.
        main.findViewById<EditText>(R.id.search)!!.setText("(1)")
        // Only b contains (1), and the folder is left out of the search result.
        assertEquals(listOf(b), names(main))
        // Clearing the search brings back the full list before b's row is looked up.
        main.findViewById<EditText>(R.id.search)!!.setText("")
        check(main, b)
        click(main, R.id.action_move)
        // Entry 1 of the move dialog is the Work folder.
        pick(1)
        val moved = File(docDir(main), "Work/$b")
        assertTrue(moved.exists())
        // The moved file leaves the root listing, and the folder still sorts before Invoice.
        assertEquals(listOf("Work", "Invoice"), names(main))
        // The record's path follows the move, so a lookup by the new path finds it.
        assertEquals(moved.path, dao().get(moved.path)!!.path)
        row(main, "Work").performClick()
        assertEquals(listOf(b), names(main))
        // Inside a folder, the title bar shows the folder's name.
        assertEquals("Work", main.findViewById<TextView>(R.id.doc_title)!!.text)
        main.onBackPressed()
        assertEquals(listOf("Work", "Invoice"), names(main))

        // Deleting asks first, then removes the file and its record.
        check(main, "Invoice")
        click(main, R.id.action_delete)
        // The delete waits for its confirmation dialog; the positive button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive)!!.performClick()
        settle()
        assertEquals(listOf("Work"), names(main))
        assertFalse(invoice.exists())
        // The record is gone along with the file.
        assertNull(dao().get(invoice.path))
    }

    /** A folder's own menu: its rename and delete take the documents inside along. */
    @Test
    fun folderMenuRenamesAndDeletesWithItsDocuments() {
        val main = mainScreen().get()
        TestSupport.find(main.window.decorView) { it.tag == "DOC" }!!.performClick()
        click(main, R.id.new_folder)
        answer("Work")
        // The new document sorts after the folder, so it is the last row.
        val name = save(result(main, "Three")).let { names(main).last() }
        check(main, name)
        click(main, R.id.action_move)
        // Moves the document into Work, leaving only the folder at the root.
        pick(1)

        // Checking a folder opens a popup menu instead of the action bar. The entry whose text
        // equals action is clicked by its position.
        fun menu(folder: String, action: String) {
            check(main, folder)
            val list = shadowOf(main.application).latestPopupWindow.contentView as ListView
            val i = (0 until list.count).first { list.adapter.getItem(it) == action }
            list.performItemClick(null, i, i.toLong())
            settle()
        }
        // The rename entry; the document inside moves with the folder, and its record's path
        // follows.
        menu("Work", "重命名")
        answer("Bills")
        assertEquals(listOf("Bills"), names(main))
        val doc = File(docDir(main), "Bills/$name")
        assertEquals(doc.path, dao().get(doc.path)!!.path)
        // The document opens from the renamed folder.
        row(main, "Bills").performClick()
        // Opens the renamed folder and then the document inside, which must still show its text
        // from the new path.
        row(main, name).performClick()
        assertTrue(TestSupport.texts(start<GeneralResultActivity>(next(main))).contains("Three"))
        main.onBackPressed()

        // The delete entry, then confirming it.
        menu("Bills", "删除")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive)!!.performClick()
        settle()
        assertEquals(emptyList<String>(), names(main))
        // The folder's directory itself is gone, not only the files in it.
        assertFalse(doc.parentFile!!.exists())
        assertNull(dao().get(doc.path))
    }

    /**
     * With the PDF shadow, export writes a file under Robolectric that the test can read as text.
     */
    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun resultScreenRenamesExportsAndSavesOver() {
        val main = mainScreen().get()
        val result = result(main, "Gamma")
        // Leaving an unsaved result asks first.
        result.onBackPressed()
        val ask = ShadowDialog.getLatestDialog()
        // The dialog must show the unsaved-result prompt.
        assertTrue(TestSupport.texts(ask.window!!.decorView).contains("识别结果尚未保存，确定退出吗？"))
        // The negative button keeps the result screen open.
        ask.findViewById<View>(R.id.negative)!!.performClick()
        assertFalse(result.isFinishing)

        // A blank name is ignored; a name given goes to the title and the exported files.
        val title = result.findViewById<TextView>(R.id.edit_title)!!
        val before = title.text.toString()
        click(result, R.id.edit)
        answer(" ")
        // The title is unchanged by the blank name.
        assertEquals(before, title.text.toString())
        click(result, R.id.edit)
        answer("Receipt")
        assertEquals("Receipt", title.text.toString())
        // Export opens its choices; the word entry shares a text file named after the title.
        click(result, R.id.action_export)
        click(result, R.id.action_word)
        val txt = shared(result).getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(txt.path!!.endsWith("/export/Receipt.txt"))
        // The text export holds the recognised text followed by a newline.
        assertEquals("Gamma\n", File(main.getExternalFilesDir(null), "export/Receipt.txt").readText())
        click(result, R.id.action_pdf)
        assertTrue(shared(result).getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("/export/Receipt.pdf"))
        // A page object in the written file shows that a PDF with a page was produced.
        assertTrue(File(main.getExternalFilesDir(null), "export/Receipt.pdf").readText().contains("/Type /Page"))

        save(result)
        assertTrue(TestSupport.texts(start<SavedResultActivity>(next(result))).contains("Receipt"))
        // Once saved, back finishes the screen without asking.
        result.onBackPressed()
        assertTrue(result.isFinishing)

        // Saving a reopened document asks before overwriting, then renames its file.
        main.openGeneralResult(dao().get(File(docDir(main), "Receipt").path)!!, true)
        // The reopened document's screen is built from the intent the main screen recorded.
        val again = start<GeneralResultActivity>(next(main))
        click(again, R.id.edit)
        answer("Receipt 2")
        save(again)
        // Confirming the overwrite prompt renames the saved file to the new title.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive)!!.performClick()
        settle()
        assertTrue(File(docDir(main), "Receipt 2").exists())
        assertFalse(File(docDir(main), "Receipt").exists())
        // After the overwrite, the saved screen is started as after a first save.
        assertEquals(SavedResultActivity::class.java.name, next(again).component!!.className)
    }

    /**
     * A row the document lists reuse shows its own entry: a folder or a file without a record
     * keeps no other file's size or cover, nor gets the cover still loading for that file.
     */
    @Test
    fun reusedRowsShowOnlyTheirOwnEntry() {
        val main = mainScreen().get()
        val dir = docDir(main).apply { mkdirs() }
        // A cover picture with no text.
        val pic = TestSupport.picture(File(main.cacheDir, "cover.png"), null)
        // Scan has a record with size 2048 and a cover image, Bare has no record, and Work is a
        // directory.
        val scan = FileMover(File(dir, "Scan").apply { writeText("x") }, Document(size = 2048, imgPath = JSONArray(listOf(pic.path)).toString()))
        val bare = FileMover(File(dir, "Bare").apply { writeText("y") })
        val work = FileMover(File(dir, "Work").apply { mkdirs() })
        val parent = main.findViewById<ViewGroup>(android.R.id.content)!!
        // Rows are sorted by file name, so the grid puts the folder first, then Bare, then Scan.
        val byName = compareBy<FileMover> { it.file.name }
        // A row gets a size, as the list gives it, so that its cover loads.
        fun <H : RecyclerView.ViewHolder> H.sized() = apply { itemView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0); itemView.layout(0, 0, 400, itemView.measuredHeight) }
        // The Documents grid lists Work, Bare, Scan.
        val grid = DocumentGridAdapter2().apply { setItems(listOf(work), listOf(bare, scan), byName) }
        // Binds Scan at position 2 and then the folder at 0 into the same holder, as a reused row
        // would be, while Scan's cover may still be loading.
        val cell = grid.onCreateViewHolder(parent, 0).sized().also { grid.onBindViewHolder(it, 2); grid.onBindViewHolder(it, 0) }
        val folderIcon = cell.binding.icon.drawable
        // A second holder bound to Scan gives a cover load to wait for, so Scan's load for the
        // first holder has had time to finish too.
        val loaded = grid.onCreateViewHolder(parent, 0).sized().also { grid.onBindViewHolder(it, 2) }
        TestSupport.waitFor { loaded.binding.icon.drawable != null }
        settle()
        // The folder cell shows no size and still has its folder icon, not Scan's cover.
        assertEquals("", cell.binding.size.text.toString())
        assertSame(folderIcon, cell.binding.icon.drawable)
        // Rebinding from Scan to Bare must clear both the size and the cover, since Bare has no
        // record.
        grid.onBindViewHolder(cell, 2)
        grid.onBindViewHolder(cell, 1)
        settle()
        assertEquals("", cell.binding.size.text.toString())
        assertNull(cell.binding.icon.drawable)

        // The row list holds only files: position 0 is Bare and 1 is Scan.
        val rows = DocumentFileAdapter().apply { setItems(listOf(bare, scan), byName) }
        val row = rows.onCreateViewHolder(parent, 0).sized().also { rows.onBindViewHolder(it, 1); rows.onBindViewHolder(it, 0) }
        settle()
        assertEquals("", row.binding.size.text.toString())
        assertNull(row.binding.cover.drawable)

        val grid5 = DocumentGridAdapter().apply { setItems(listOf(work), listOf(bare, scan), byName) }
        val cell5 = grid5.onCreateViewHolder(parent, 0).sized()
        // The other grid adapter is checked for the folder at 0 and for Bare at 1, each bound
        // right after Scan.
        for (position in listOf(0, 1)) {
            grid5.onBindViewHolder(cell5, 2)
            grid5.onBindViewHolder(cell5, position)
            settle()
            assertNull(cell5.binding.thumbnail.drawable)
        }
    }
}
