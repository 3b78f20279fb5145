/*
 * Drives the recognition modules end to end under Robolectric. Each test builds the home activity
 * through home(). It then follows every launch by replaying the recorded intent through start(),
 * or by clicking, and idles the main looper with settle() after each step so posted work runs. The
 * first test sends pictures through the capture and result screens for each tag. It checks
 * failures, listener callbacks and, by wrapping OcrApi in a recording proxy, which API methods
 * ran. The second follows home tiles into the camera and its mode lists, and the third binds
 * adapters' holders twice to check that reused rows reset their views.
 */
package com.tools.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.document.AnimalResult
import app.document.DishItem
import com.google.gson.Gson
import com.tools.app.base.AppSettings
import com.tools.app.common.LanguageRegistry
import com.tools.app.common.getBaiduApi
import com.tools.app.common.initBaiduApi
import com.tools.app.common.openCaptureResult
import com.tools.app.factory.CountConfig
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.net.OcrApi
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import com.tools.app.ui.adapter.DishResultAdapter
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.ui.adapter.RecogAllAdapter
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
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * The recognition modules: every tag ModuleFactory maps recognises a picture through the
 * capture screen and its result screen shows the rows read from the reply; the home tiles and the
 * camera's mode list lead to them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ModulesTest {

    /**
     * Runs the main looper's tasks due within the next 300 ms of fake time, so posted UI work and
     * short delays land before the next assertion; every navigation helper calls it after acting.
     */
    private fun settle() = ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

    /**
     * Calls TestSupport.startApp first, then takes MainIIActivity through create, start and resume
     * with setup(), and settles so its first posted work is done before the test touches it.
     */
    private fun home(): MainIIActivity {
        TestSupport.startApp()
        return Robolectric.buildActivity(MainIIActivity::class.java).setup().get().also { settle() }
    }

    /**
     * Builds whichever activity the intent's component names, so a test can follow a launch
     * without knowing its target class; if the previous step started nothing, the !! on the null
     * intent fails the test.
     */
    private fun start(intent: Intent?): Activity {
        // Class.forName only yields Class<*>, so the cast to an activity class is unchecked; it
        // holds for any component that names an activity.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Clicks the shown text's nearest clickable view (a tile, tab or mode). */
    private fun clickItem(root: View, text: String) {
        // Only shown TextViews whose text matches exactly are taken, so hidden copies of a label
        // on other tabs are skipped; the !! fails the test when none is found.
        var v: View = TestSupport.find(root) { it is TextView && it.text.toString() == text && it.isShown }!!
        // Labels are usually not clickable themselves, so the walk climbs to the enclosing tile,
        // tab or mode row; if no ancestor is clickable, the cast throws once the walk leaves the
        // view tree.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        settle()
    }

    /** The names of the OcrApi methods called from now on. */
    private fun recordApiCalls(): MutableList<String> {
        val calls = mutableListOf<String>()
        // Captured before the swap so the proxy forwards to the real client rather than to itself.
        val real = getBaiduApi()
        // baiduApi is a private top-level field, hence static on the file class, so set takes null
        // as its receiver; the replacement stays in place until something assigns the field again.
        val field = Class.forName("com.tools.app.common.CommonKt").getDeclaredField("baiduApi").apply { isAccessible = true }
        // The dynamic proxy implements OcrApi, appends each invoked method's name to calls and
        // forwards the call with the same arguments to the captured client, so requests still
        // reach it.
        field.set(null, Proxy.newProxyInstance(OcrApi::class.java.classLoader, arrayOf(OcrApi::class.java)) { _, m, args ->
            calls.add(m.name)
            // args is null for methods without parameters, so it is turned into an empty array
            // before spreading.
            m.invoke(real, *args.orEmpty())
        })
        return calls
    }

    /**
     * One recognition case: the tag to open, the text drawn into the picture, a substring some
     * shown text must contain, and optionally an OcrApi method name that must appear among the
     * recorded calls.
     */
    private class Case(val tag: String, val picture: String, val shows: String, val api: String? = null)

    @Test
    fun everyTagRecognisesThroughTheCaptureScreen() {
        val main = home()
        // Not recognised, so the capture screen closes with the error and the free try stays for
        // the cases below: a picture with no bank card, a medical detail the server refuses.
        fun fails(tag: String, text: String?) {
            // Draws the text into a picture named after the tag (null draws none), and asks home
            // to open the capture screen for that path and tag.
            main.openCaptureResult(arrayListOf(TestSupport.picture(File(main.cacheDir, "$tag-failed.png"), text).path), tag)
            val capture = start(shadowOf(main).nextStartedActivity)
            capture.findViewById<View>(R.id.operation_recog)!!.performClick()
            // Polls, settling each time, until the capture screen finishes itself after the failed
            // recognition.
            TestSupport.waitFor(20) { settle(); capture.isFinishing }
            assertEquals("$tag fails", "识别失败，请重试", ShadowToast.getTextOfLatestToast())
            // Clears the toast record so the next failure's assertion cannot pass on this toast.
            ShadowToast.reset()
        }
        fails("yhk", null)
        /**
         * Swaps in a token the server rejects only for the fymx case, then restores the stored
         * token so later requests succeed.
         */
        initBaiduApi("expired")
        fails("fymx", "Name: 李四")
        initBaiduApi(AppSettings.getBaiduToken())
        // A picture gone before it is read makes the request throw: the listener hears of it too.
        for (tag in listOf("tysb", "dwsb", "zwsb", "gssb", "cpsb", "hjsb", "hbsb", "dbsb", "fymx", "ylfp", "cwpj", "yz", "wz", CountConfig.getJsKeys().first())) {
            // Starts as null so waitFor can tell "not called yet" from a reported false.
            var loaded: Boolean? = null
            ModuleFactory.createModule(main, tag).apply {
                listener = OcrCallbackAdapter(OcrModule.CallbackHolder().apply { onDocumentLoaded { loaded = it } })
                // Starts loading a path that does not exist; the adapter must still pass false to
                // onDocumentLoaded.
                onImagesLoaded(arrayListOf(File(main.cacheDir, "gone.png").path))
            }
            TestSupport.waitFor { loaded != null }
            assertEquals(tag, false, loaded)
        }
        /**
         * Recording begins only after the failure checks, and calls is cleared per case so each
         * assertion sees only that case's requests.
         */
        val calls = recordApiCalls()
        val cases = listOf(
            Case("tysb", "cat: a small animal", "cat", "recognizeGeneral"),
            Case("dwsb", "Tiger: a big cat", "Tiger", "recognizeAnimal"),
            Case("zwsb", "Rose: a flower", "Rose", "recognizePlant"),
            Case("gssb", "Tomato", "Tomato", "recognizeIngredient"),
            Case("cpsb", "Noodles: 120", "Noodles", "recognizeDish"),
            Case("hjsb", "wineNameCn: 拉菲\ncountryCn: 法国", "拉菲", "recognizeWine"),
            Case("hbsb", "currencyName: 美元\nyear: 2013", "美元", "recognizeCurrency"),
            Case("dbsb", "landmark: 故宫", "故宫", "recognizeLandmark"),
            Case("sz", "12345", "12345"),
            Case("yhk", "bank_card_number: 6222 0001\nbank_name: ICBC\nbank_card_type: 1", "卡号:6222 0001", "recognizeBankCard"),
            Case("sfzsb", "姓名: 张三", "姓名:张三", "recognizeIdCard"),
            Case("xsz", "号牌号码: 京A12345", "京A12345"),
            Case("cp", "color: blue\nnumber: 京A88888", "蓝牌\n京A88888"),
            Case("yz", "type: circle\nACME Ltd\nContract", "ACME Ltd", "recognizeSeal"),
            Case("ewm", "https://a.example", "内容:https://a.example"),
            Case("wltp", "Sale 50%", "Sale 50%"),
            Case("sxsb", "Dear Ann", "Dear Ann"),
            Case("fymx", "Name: 李四", "姓名: 李四", "medicalDetail"),
            Case("ylfp", "Province: 北京\nTotalAmount: 88", "省市:北京", "medicalInvoice"),
            Case("cwpj", "type: taxi\nfare: 25", "fare:25", "recognizeInvoice"),
            Case("bgwz_c", "a | b", "a\tb", "recognizeTable"),
            Case("wz_c", "Report", ".doc", "getDocConvertResult"),
            Case("excel_c", "Sheet", ".xls"),
            Case(CountConfig.getJsKeys().first(), "a\nb", "共计2个")
        )
        /**
         * Each case runs the full chain: open the capture screen for its picture, press recognise,
         * wait until a result screen is launched, build it and search all its texts.
         */
        for (c in cases) {
            calls.clear()
            main.openCaptureResult(arrayListOf(TestSupport.picture(File(main.cacheDir, "${c.tag}.png"), c.picture).path), c.tag)
            val capture = start(shadowOf(main).nextStartedActivity)
            capture.findViewById<View>(R.id.operation_recog)!!.performClick()
            // peek leaves the intent queued, so nextStartedActivity on the next line can still
            // take it.
            TestSupport.waitFor(20) { settle(); shadowOf(capture).peekNextStartedActivity() != null }
            val result = start(shadowOf(capture).nextStartedActivity)
            val shown = TestSupport.texts(result)
            // A substring match is enough, so rows may carry labels or extra text; for example,
            // bgwz_c draws "a | b" and must show "a\tb", its cells joined by a tab.
            assertTrue("${c.tag} shows $shown", shown.any { it.contains(c.shows) })
            // Only cases that name an api check it; the message lists every recorded call, so a
            // failure shows which method ran instead.
            c.api?.let { assertTrue("${c.tag} called $calls", it in calls) }
            // The table's Excel file is shared from the footer.
            if (c.tag == "bgwz_c") {
                // The footer's Excel action must start a share intent whose EXTRA_STREAM Uri path
                // ends in .xls.
                result.findViewById<View>(R.id.action_excel)!!.performClick()
                TestSupport.waitFor { shadowOf(result).peekNextStartedActivity() != null }
                assertTrue(shadowOf(result).nextStartedActivity.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith(".xls"))
            }
        }
    }

    @Test
    fun homeTilesOpenTheCameraInTheirMode() {
        val main = home()
        // Grants the camera permission before any tile is tapped, since the tiles lead to the
        // camera screen.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        // Selects the 图像 tab first, because clickItem matches only shown text and that tab's tiles
        // must be visible.
        clickItem(main.window.decorView, "图像")
        clickItem(main.window.decorView, "植物识别")
        val camera = start(shadowOf(main).nextStartedActivity)
        // The tile passes its tag in the tag extra, and the mode list must preselect the matching
        // mode.
        assertEquals("zwsb", camera.intent.getStringExtra("tag"))
        val modes = camera.findViewById<View>(R.id.mode_list)!!
        TestSupport.show("Image modes", modes)
        assertEquals("植物识别", (TestSupport.find(modes) { it.isSelected } as TextView).text)
        // Another mode: the picture is recognised with its tag.
        clickItem(modes, "动物识别")
        // The picture to use is handed over through the camera.picture system property, which must
        // be set before take_photo is pressed.
        System.setProperty("camera.picture", TestSupport.picture(File(main.cacheDir, "dog.png"), "Dog").path)
        camera.findViewById<View>(R.id.take_photo)!!.performClick()
        settle()
        // The launch carries the newly chosen mode's tag in the type extra, not the tile's zwsb.
        assertEquals("dwsb", shadowOf(camera).nextStartedActivity.getStringExtra("type"))

        // Photo translation: "单张" opens at once, "多张" gathers pictures until done.
        clickItem(main.window.decorView, "文字")
        // Back on home, the translation tile on the 文字 tab opens OcrCameraActivity with 单张
        // preselected.
        clickItem(main.window.decorView, "拍照翻译")
        val translate = start(shadowOf(main).nextStartedActivity) as OcrCameraActivity
        val modes2 = translate.findViewById<View>(R.id.mode_list)!!
        assertEquals("单张", (TestSupport.find(modes2) { it.isSelected } as TextView).text)
        clickItem(modes2, "多张")
        // In 多张 mode each take_photo adds a picture, and done sends all the gathered paths to the
        // capture screen as the uri list, so two shots give a list of two.
        repeat(2) { translate.findViewById<View>(R.id.take_photo)!!.performClick(); settle() }
        translate.findViewById<View>(R.id.done)!!.performClick()
        val capture = shadowOf(translate).nextStartedActivity
        assertEquals(CaptureResultSkinIIActivity::class.java.name, capture.component!!.className)
        assertEquals(2, capture.getStringArrayListExtra("uri")!!.size)
    }

    /**
     * Result rows and home tiles bound again to another row show that row alone, and typing into a
     * result row changes only its own line; the PDF tile opens the scan camera.
     */
    @Test
    fun reusedRowsShowTheirOwnRowAndThePdfTileOpensTheScanCamera() {
        val main = home()
        // The content view only serves as the parent for inflating holders directly, without going
        // through a RecyclerView.
        val parent = main.findViewById<ViewGroup>(android.R.id.content)!!
        // Dishes: header, Rice, description. The description row's holder reused for Rice.
        val dishes = DishResultAdapter().apply { setItems(Gson().fromJson("""[{"name":"Rice","probability":0.9,"calorie":"116","baike_info":{"description":"Grain"}}]""", Array<DishItem>::class.java).toList()) }
        // Binds position 2 and then 1 on one holder; after Rice is bound, name, value and calorie
        // must show and the description view must be hidden again.
        dishes.onCreateViewHolder(parent, 0).also { dishes.onBindViewHolder(it, 2); dishes.onBindViewHolder(it, 1) }.binding.run {
            assertEquals(listOf(VISIBLE, VISIBLE, VISIBLE, GONE), listOf(name, value, calorie, desc).map { it.visibility })
        }
        // Animals: the header's and the description row's holders reused for Dog.
        val animals = ImageRecogResultAdapter().apply { setItems(Gson().fromJson("""[{"name":"Dog","score":0.9}]""", Array<AnimalResult>::class.java).toList()) }
        // Each pass binds header (0) or description (2) first and then Dog at 1, so whatever the
        // first bind turned on must be reset.
        for (first in listOf(0, 2)) animals.onCreateViewHolder(parent, 0).also { animals.onBindViewHolder(it, first); animals.onBindViewHolder(it, 1) }.binding.run {
            assertEquals(listOf(VISIBLE, VISIBLE, VISIBLE, GONE, GONE), listOf(name, stage, value, desc, headerName).map { it.visibility })
        }
        val lines = GeneralResultAdapter().apply { setItems(listOf("One", "Two")) }
        // The holder is bound to position 1 and then 2; the edit must land on list index 1 only,
        // so edits follow the holder's latest bind and positions run one ahead of list indexes.
        lines.onCreateViewHolder(parent, 0).also { lines.onBindViewHolder(it, 1); lines.onBindViewHolder(it, 2) }.binding.content.setText("Two!")
        assertEquals(listOf("One", "Two!"), lines.getItems())

        val tile = LanguageRegistry.getHomeItems(0)[0]
        val more = HomeMoreAdapter(main).apply { setItems(listOf(tile, tile.copy(subTitle = 0))) }
        // The holder first shows the full tile, then the copy with subTitle 0, whose subtitle must
        // end up GONE.
        assertEquals(GONE, more.onCreateViewHolder(parent, 0).also { more.onBindViewHolder(it, 0); more.onBindViewHolder(it, 1) }.binding.subtitle.visibility)
        // The home page's tiles hand a PDF tile's tap to the page.
        val tiles = (TestSupport.find(main.window.decorView) { it is RecyclerView && it.adapter is RecogAllAdapter } as RecyclerView).adapter as RecogAllAdapter
        // The page's own RecogAllAdapter is found through its RecyclerView so the click reaches
        // the page's handler; a single tile retagged tp_pdf, bound and clicked, must start
        // ScanCameraActivity.
        tiles.setItems(listOf(tile.copy(tag = "tp_pdf")))
        tiles.onCreateViewHolder(parent, 0).also { tiles.onBindViewHolder(it, 0) }.itemView.performClick()
        // The safe calls let a missing launch fail as a mismatch rather than a
        // NullPointerException.
        assertEquals(ScanCameraActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
