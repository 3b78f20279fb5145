package com.tools.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tools.app.common.EventKeys
import com.tools.app.db.Document
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.AboutVActivity
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.CaptureResultSkinIVActivity
import com.tools.app.ui.CaptureResultVActivity
import com.tools.app.ui.DocumentSkinIIFragment
import com.tools.app.ui.GuideActivity
import com.tools.app.ui.ImageRecogFragment
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.MainVActivity
import com.tools.app.ui.MeFragment
import com.tools.app.ui.MeVFragment
import com.tools.app.ui.OcrHomeSkinIIIFragment
import com.tools.app.ui.OcrMoreItemsSkinIIIFragment
import com.tools.app.ui.OcrVFragment
import com.tools.app.ui.PicTranslateResultActivity
import com.tools.app.ui.PicTranslateResultSkinIIIActivity
import com.tools.app.ui.VipIIIActivity
import com.tools.app.ui.VipLiteActivity
import com.xagz.top.scanner.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The screens of the other skins: each opens with its layout; each skin's tab fragments attach to its main screen. */
@RunWith(RobolectricTestRunner::class)
class SkinsTest {

    @Test
    fun otherSkinScreensOpenAndTheirFragmentsAttach() {
        TestSupport.startApp()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pic = TestSupport.picture(File(host.filesDir, "skins.png"), "Skin text").path
        val doc = Document(title = "skins", type = "pzfy", imgPath = "[\"$pic\"]", content = "[]")
        val starts: List<(Activity) -> Unit> = listOf(
            { MainVActivity.openMain(it, null) },
            { MainIIIActivity.openMain(it, null) },
            { it.startActivity(Intent(it, AboutVActivity::class.java)) },
            { CaptureResultActivity.openCaptureResult(it, arrayListOf(pic), "wz", false, "auto", "zh") },
            // Nothing starts it: the extras its onCreate reads, as the other capture screens put them.
            { it.startActivity(Intent(it, CaptureResultVActivity::class.java).putExtra("uri", arrayListOf(pic)).putExtra("type", "wz")) },
            { CaptureResultSkinIVActivity.openCaptureResult(it, arrayListOf(pic), "wz", false, "auto", "zh") },
            { GuideActivity.start(it) },
            { PicTranslateResultActivity.start(it, doc, "auto", "zh") },
            { PicTranslateResultSkinIIIActivity.start(it, doc, "auto", "zh") },
            { VipIIIActivity.launch(it, "skins", null) },
            { VipLiteActivity.start(it, "skins", null) },
        )
        val screens = starts.map { start ->
            start(host)
            val intent = shadowOf(host).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val screen = Robolectric.buildActivity(type, intent).setup().get()
            // Skin IV recognises at once for an unpaid user (past the free try: the VIP page) and leads on.
            assertTrue(type.simpleName, !screen.isFinishing || shadowOf(screen).nextStartedActivity != null)
            ShadowLooper.idleMainLooper()
            TestSupport.show(type.simpleName, screen.window.decorView)
            assertTrue(type.simpleName, screen.findViewById<ViewGroup>(android.R.id.content)!!.childCount > 0)
            screen
        }

        // The picture translation footer's save-text action shares the text.
        val picTranslate = screens.single { it is PicTranslateResultActivity }
        picTranslate.findViewById<View>(R.id.action_save_text)!!.performClick()
        TestSupport.waitFor { shadowOf(picTranslate).peekNextStartedActivity()?.action == Intent.ACTION_SEND }

        fun attach(main: Activity, fragment: Fragment) {
            (main as FragmentActivity).supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment).commitNow()
            ShadowLooper.idleMainLooper()
            TestSupport.show(fragment.javaClass.simpleName, fragment.requireView())
            assertTrue(fragment.javaClass.simpleName, TestSupport.texts(fragment.requireView()).isNotEmpty())
        }
        // createFragment's pages of skin V and of the other skins whose main screen is MainVActivity.
        listOf(OcrVFragment(), ImageRecogFragment(), DocumentSkinIIFragment(), MeVFragment(), MeFragment())
            .forEach { attach(screens[0], it) }
        // Skin III: the home page, which swaps in its more-items page on the toggle event.
        val home = OcrHomeSkinIIIFragment()
        attach(screens[1], home)
        FlowBus.post(EventKeys.TOGGLE_MORE_ITEMS)
        ShadowLooper.idleMainLooper()
        val more = home.childFragmentManager.fragments.single { it.isVisible }
        TestSupport.show("Skin III more items", more.requireView())
        assertTrue(more is OcrMoreItemsSkinIIIFragment && TestSupport.texts(more.requireView()).isNotEmpty())
    }
}
