/*
 * Walks a first launch from SplashActivity through the privacy dialog and the VIP page an unpaid
 * user sees, then on to the main screen. It ends with a second launch where consent is already
 * stored. Each screen is built with Robolectric from the intent the previous one started, and
 * TestSupport.show prints its texts along the way. The local server has to run before the splash
 * asks it for anything, and settings are cleared first so that the dialog appears.
 */
package com.tools.app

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
        // Settings outlive a test in this JVM: start as on a first launch.
        AppSettings.clearAll()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val privacy = ShadowDialog.getLatestDialog()
        TestSupport.show("Splash with privacy dialog", privacy.window!!.decorView)
        // Agreeing stores the consent at once. The two looper seconds after it cover the splash
        // delay before the next screen starts.
        TestSupport.click(privacy.window!!.decorView, "同意")
        assertTrue(AppSettings.isPrivacyAccepted2())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        var next = shadowOf(splash).nextStartedActivity
        // Unpaid: the VIP page comes first; leaving it leads on to the main screen.
        assertEquals(VipIIActivity::class.java.name, next.component!!.className)
        val vip = Robolectric.buildActivity(VipIIActivity::class.java, next).setup().get()
        TestSupport.show("VIP page", vip.window.decorView)
        vip.onBackPressed()
        ShadowLooper.idleMainLooper()
        // After back is pressed, either the VIP page itself or the splash may have started the
        // main screen, so both shadows are tried in that order.
        next = shadowOf(vip).nextStartedActivity ?: shadowOf(splash).nextStartedActivity
        assertEquals(MainIIActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainIIActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        TestSupport.show("Main screen", main.window.decorView)
        assertTrue(TestSupport.texts(main).contains("文档"))

        // A second launch finds the consent saved: no dialog, straight on after the delay.
        val dialogs = ShadowDialog.getShownDialogs().size
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(VipIIActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
