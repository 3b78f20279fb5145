/*
 * Checks three start rules on their own. A feature tag gets one free recognition before the VIP
 * prompt appears. Refusing privacy twice closes the splash without starting anything.
 * isLaunchAllowed accepts only the process named after the package. Tests clear AppSettings
 * themselves, because try counts and consent outlive a test in this JVM.
 */
package com.tools.app

import android.app.Activity
import android.view.View
import com.tools.app.base.AppSettings
import com.tools.app.common.openCaptureResult
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.SplashActivity
import com.tools.app.ui.VipIIActivity
import com.tools.app.utils.isLaunchAllowed
import com.xagz.top.scanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The rules the start rests on: the free-trial gate, the privacy dialogs, the main-process check. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    @Test
    fun freeTryThenVipPage() {
        AppSettings.clearAll()
        TestSupport.startApp()
        // A bare Activity is enough as the host: openCaptureResult starts the capture screen from
        // it, and the picture goes into its files folder.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The picture carries "Free try" in the cell code the server reads, so recognition has
        // text to return.
        val pic = TestSupport.picture(File(host.filesDir, "gate.png"), "Free try").path
        // The capture screen as the router opens it, with Recognise clicked.
        fun recognise(): Activity {
            host.openCaptureResult(arrayListOf(pic), "wz")
            val intent = shadowOf(host).nextStartedActivity
            val screen = Robolectric.buildActivity(CaptureResultSkinIIActivity::class.java, intent).setup().get()
            TestSupport.click(screen.window.decorView, "识别")
            return screen
        }
        // First use: the recognition runs and its result screen counts the try.
        var screen = recognise()
        // Recognition goes over HTTP, so this waits in real time until the result intent is
        // queued. peek leaves the intent in place for the next line to take.
        TestSupport.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val result = shadowOf(screen).nextStartedActivity
        assertEquals(GeneralResultActivity::class.java.name, result.component!!.className)
        // setup runs the result screen's creation, and only after that is the count for "wz"
        // checked to be 1.
        Robolectric.buildActivity(GeneralResultActivity::class.java, result).setup()
        assertEquals(1, AppSettings.getTryCount("wz"))
        // Second use: only the scan animation, then the VIP prompt, whose button opens the VIP page.
        screen = recognise()
        // Three seconds of looper time let the scan animation finish before the VIP part is
        // checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.vip_part)!!.visibility)
        screen.findViewById<View>(R.id.vip_btn)!!.performClick()
        assertEquals(VipIIActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusingPrivacyTwiceQuits() {
        AppSettings.clearAll()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Asserts that the latest dialog is showing before returning its window, so every step
        // fails at once if a dialog has closed.
        fun dialog() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }.window!!.decorView
        TestSupport.click(dialog(), "不同意")
        // Refusing once brings up the text of core_privacy_step2.
        assertTrue(TestSupport.texts(dialog()).contains(splash.getString(R.string.core_privacy_step2)))
        // Agreeing on step 2 brings step 1 back.
        TestSupport.click(dialog(), "同意")
        assertTrue(TestSupport.texts(dialog()).contains("不同意"))
        TestSupport.click(dialog(), "不同意")
        // After the second refusal the quit button ends it: the splash finishes and consent stays
        // false. Two seconds later, nothing has been started.
        TestSupport.click(dialog(), "退出应用")
        assertTrue(splash.isFinishing)
        assertFalse(AppSettings.isPrivacyAccepted2())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun startWorkRunsOnlyInMainProcess() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow makes the application report this process name. null is passed through
        // unchanged as isLaunchAllowed's second argument.
        ShadowApplication.setProcessName(app.packageName)
        assertTrue(isLaunchAllowed(app, null))
        ShadowApplication.setProcessName(app.packageName + ":web")
        assertFalse(isLaunchAllowed(app, null))
    }
}
