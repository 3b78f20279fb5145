package com.tools.app

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tools.app.base.AppSettings
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.SplashActivity
import com.tools.app.ui.VipIIActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.LocalServer
import java.util.concurrent.TimeUnit

/**
 * The start: the launcher screen, the privacy dialogs, then the screen the app leads on to.
 * Also the README's start command, which prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    @Test
    fun splashLeadsThroughPrivacyToMainScreen() {
        LocalServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val privacy = ShadowDialog.getLatestDialog()
        show("Splash with privacy dialog", privacy.window!!.decorView)
        click(privacy, "Agree")
        assertTrue(AppSettings.isPrivacyAccepted2())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        var next = shadowOf(splash).nextStartedActivity
        // Unpaid: the VIP page comes first; leaving it leads on to the main screen.
        assertEquals(VipIIActivity::class.java.name, next.component!!.className)
        val vip = Robolectric.buildActivity(VipIIActivity::class.java, next).setup().get()
        show("VIP page", vip)
        vip.onBackPressed()
        ShadowLooper.idleMainLooper()
        next = shadowOf(vip).nextStartedActivity ?: shadowOf(splash).nextStartedActivity
        assertEquals(MainIIActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainIIActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        show("Main screen", main)
        assertTrue(texts(main.window.decorView).isNotEmpty())
    }

    private fun click(dialog: Dialog, text: String) {
        val v = find(dialog.window!!.decorView) { it is TextView && it.text.toString() == text && it.isShown }
        v!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    private fun texts(v: View): List<String> {
        if (!v.isShown) return emptyList()
        val own = if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    private fun show(title: String, activity: Activity) = show(title, activity.window.decorView)

    private fun show(title: String, v: View) = println("== $title: ${texts(v).joinToString(" | ")}")
}
