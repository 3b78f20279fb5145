/*
 * Drives the Me tab, the VIP page, sign-in, account deletion, the agreement pages and the Sku
 * price helpers under Robolectric, against the Billing stub and PaySdk. Each screen test starts
 * with main(), which starts the app through TestSupport and stores the activity in started, so
 * that resetBilling can sign out and clear settings afterwards. The pure Sku tests never set
 * started and so skip that part of the teardown. A test sets the Billing switches (purchases paid,
 * sign-in succeeds, platforms available) just before the flow they govern, and @After always turns
 * them off again. Screens are read through TestSupport's texts, find and click, and time is
 * advanced with waitFor and the main looper.
 */
package com.tools.app

import android.content.Intent
import android.content.pm.PackageInfo
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.tools.app.TestSupport.click
import com.tools.app.TestSupport.find
import com.tools.app.TestSupport.texts
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppSettings
import com.tools.app.common.getItemPrice
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getPriceText
import com.tools.app.common.getSkuBadge
import com.tools.app.common.getSkuDescriptionOrPrice
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.repository.SkuRepository
import com.tools.app.ui.AboutActivity
import com.tools.app.ui.LinkSpan
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.VipIIActivity
import com.tools.app.ui.openVipPage
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuawei
import com.xagz.top.scanner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pay.client.initHonorPay
import pay.model.Sku
import stubs.Billing
import java.security.Permission
import java.util.concurrent.TimeUnit

/** The Me tab, the VIP page and buying on the billing stand-in, sign-in, agreements, about, clearing data. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    /**
     * This is a getter, so each use fetches the running test's application instead of keeping one
     * from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Only main() sets this; resetBilling uses it to tell whether an app was started whose account
     * and settings need resetting.
     */
    private var started: MainIIActivity? = null

    /** Billing, pay and settings state outlive a test in the shared sandbox: put them back. */
    @After
    fun resetBilling() {
        // All three switches go back to off, which is the state a test starts from when it sets
        // none of them.
        Billing.setPurchasesPaid(false)
        Billing.setSignInSucceeds(false)
        Billing.setPlatformsAvailable(false)
        // Calling initHonorPay again with empty ids undoes what itemPriceFollowsTypeAndPlatform
        // does. In that test the price takes showPrice only after this init ran with platforms
        // available.
        PaySdk.initHonorPay("", "") { _, _ -> }
        // Emptying the shared catalogue drops any lists a test pushed by hand, such as the paired
        // lists of the coupon test.
        SkuRepository.getInstance().skus.value = emptyList()
        started?.let {
            // The account is deleted through PaySdk after initHuawei runs with the started
            // activity. runBlocking holds the teardown until that suspend call returns.
            PaySdk.initHuawei(it)
            runBlocking { PaySdk.deleteAccount() }
            AppSettings.clearAll()
        }
    }

    /**
     * setup runs the main screen up to resumed; also() records it in started for the teardown.
     */
    private fun main(): MainIIActivity {
        TestSupport.startApp()
        return Robolectric.buildActivity(MainIIActivity::class.java).setup().get().also { started = it }
    }

    /** The Me tab's view, opened by its tab once the pay server gave the user. */
    private fun meTab(main: MainIIActivity): View {
        // The tab is found by its view tag. The loop then waits until PaySdk's userFlow holds a
        // user, which the server sends asynchronously, and only then is the fragment tagged "ME"
        // looked up. The !! makes the test fail if the tab or the fragment is missing.
        find(main.window.decorView) { it.tag == "ME" }!!.performClick()
        waitFor { PaySdk.userFlow().value != null }
        return main.supportFragmentManager.findFragmentByTag("ME")!!.requireView()
    }

    /** The title and URL a started WebViewActivity shows. */
    private fun page(intent: Intent): Pair<String, String?> {
        // The activity is built from the intent. The title is its first shown text, and the URL is
        // whatever its WebView's shadow loaded last; the cast fails if no WebView is found.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        return texts(web).first() to shadowOf(find(web.window.decorView) { it is WebView } as WebView).lastLoadedUrl
    }

    /** Runs block with System.exit refused; gives the exit status asked for, or null. */
    private fun exitStatus(block: () -> Unit): Int? {
        var status: Int? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // The SecurityException that checkExit throws on a background thread reaches this handler.
        // It is swallowed here once a status has been recorded; any other uncaught error still
        // goes to the previous handler.
        thread.setUncaughtExceptionHandler { t, e -> if (status == null) handler.uncaughtException(t, e) }
        // checkPermission allows everything, so exit is the only thing refused. checkExit records
        // the code and throws, so the JVM keeps running.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        try {
            block()
            // When the exit is asked for off the main thread, block returns normally and this loop
            // idles until status is set. It gives up after waitFor's default of ten seconds.
            waitFor { status != null }
        } catch (e: SecurityException) {
        } finally {
            // The old security manager and handler are put back in finally, even when the wait
            // times out, so later tests can exit and crash as usual.
            System.setSecurityManager(null)
            thread.uncaughtExceptionHandler = handler
        }
        return status
    }

    @Test
    fun vipPageOpensFromMeTabAndHomeBanner() {
        val main = main()
        val me = meTab(main)
        // The Me tab is checked for this text first. Then the VIP card must start VipIIActivity
        // with report_tag "me".
        assertTrue(texts(me).contains("立即开通会员"))
        me.requireViewById<View>(R.id.vip_card).performClick()
        // nextStartedActivity also removes the intent from the shadow's list, so the banner check
        // below sees only the banner's start.
        var next = shadowOf(main).nextStartedActivity
        assertEquals(VipIIActivity::class.java.name, next.component!!.className)
        assertEquals("me", next.getStringExtra("report_tag"))

        // Switching to the "OCR" tab and idling for one second lets the home page lay out. find
        // then accepts only a shown ImageView whose drawable came from img_banner1.
        find(main.window.decorView) { it.tag == "OCR" }!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        find(main.window.decorView) {
            it is ImageView && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.img_banner1
        }!!.performClick()
        next = shadowOf(main).nextStartedActivity
        assertEquals(VipIIActivity::class.java.name, next.component!!.className)
        assertEquals("banner", next.getStringExtra("report_tag"))
    }

    @Test
    fun vipPageShowsServedSkusAndPurchaseStaysUnpaid() {
        main()
        // Records whether the block given to openVipPage ran; the test expects that only after a
        // paid purchase.
        var gatedRan = false
        openVipPage(app, "wz") { gatedRan = true }
        // openVipPage starts the page through app, so the intent is read from the application's
        // shadow.
        val vip = Robolectric.buildActivity(VipIIActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { texts(vip).contains("月度会员") }
        // Another 100 ms of looper time lets the page finish applying the catalogue before the
        // price texts are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The stand-in's Alipay products with their prices; the monthly one is picked first.
        assertTrue(texts(vip).containsAll(listOf("年度会员", "终身会员", "￥18", "￥68", "￥128", "立即支付¥18")))

        // Presses the pay button by its shown text and confirms the latest dialog. It then gives
        // the looper two seconds for the billing answer.
        fun buy() {
            click(vip.window.decorView, "立即支付¥18")
            click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        }
        // While purchases are not paid, buying leaves the page open, skips the gated block and
        // gives no VIP.
        buy()
        assertFalse(gatedRan || vip.isFinishing || PaySdk.isVip())

        // Once Billing pays, the same button completes the purchase: the page finishes, the block
        // runs and PaySdk reports VIP.
        Billing.setPurchasesPaid(true)
        buy()
        waitFor { vip.isFinishing }
        assertTrue(gatedRan && PaySdk.isVip())
    }

    @Test
    fun vipPageTakesTheCouponLayoutForPairedSkus() {
        val skus = SkuRepository.getInstance().skus
        var served = 0
        // drop(1) skips the value already held when collection starts, so served counts only later
        // emissions. Dispatchers.Unconfined runs the collector inside the emitting call, so the
        // count is already current when waitFor checks it.
        val counting = CoroutineScope(Dispatchers.Unconfined).launch { skus.drop(1).collect { served++ } }
        main()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        openVipPage(app, "wz")
        val vip = Robolectric.buildActivity(VipIIActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The start's preload and the page's own request have answered with the served catalogue.
        waitFor { served == 2 }
        // Cancelling the collector means the lists set by hand below are not counted, and the
        // coroutine does not outlive the test.
        counting.cancel()
        // Two offers of one product on each platform (a coupon price beside the regular one): the
        // coupon layout with the yearly option chosen; a later list of that shape updates it.
        fun paired(vararg platforms: Int) =
            platforms.flatMap { p -> listOf(1200L, 1800L).map { sku(platform = p, price = it).apply { skuId = "vip_$p" } } }
        // paired(0, 1) gives four Skus. Each platform gets two, priced 1200 and 1800, that share
        // skuId "vip_0" or "vip_1".
        skus.value = paired(0, 1)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val yearly = vip.requireViewById<View>(R.id.yearly_option)
        assertTrue(yearly.isSelected)
        // paired(1) leaves only platform 1's two Skus. After that the monthly option is selected
        // and the yearly option is gone.
        skus.value = paired(1)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(vip.requireViewById<View>(R.id.monthly_option).isSelected && yearly.visibility == View.GONE)
    }

    @Test
    fun meTabSignsInAndOut() {
        // A Huawei device with HMS: the Huawei platform starts and sign-in is offered.
        ShadowBuild.setManufacturer("HUAWEI")
        // Installing a package under this name makes the device report the account service as
        // present. Together with the Billing switches, this lets the avatar click sign in.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        Billing.setPlatformsAvailable(true)
        Billing.setSignInSucceeds(true)
        val main = main()
        val me = meTab(main)
        // The click starts sign-in. The wait ends once the sign-out text shows, and after that
        // isLoggedIn must hold.
        me.requireViewById<View>(R.id.avatar).performClick()
        waitFor { texts(me).contains("退出登录") }
        assertTrue(PaySdk.isLoggedIn())

        click(me, "退出登录")
        // Confirming sign-out ends with the app asking to exit with status 0. exitStatus catches
        // that request, so the asserts below can still check the signed-out state.
        val status = exitStatus { click(ShadowDialog.getLatestDialog().window!!.decorView, "确定") }
        assertEquals(0, status)
        assertFalse(PaySdk.isLoggedIn())
        assertFalse(texts(me).contains("退出登录"))
    }

    @Test
    fun unregisterClearsDataAndExits() {
        val main = main()
        val me = meTab(main)
        val documents = AppDatabase.getInstance().documentDao()
        // A stored document gives the deletion something to clear; afterwards a lookup on its path
        // must return null.
        documents.insert(Document(path = "/doc/a.pdf", title = "a", type = "pdf"))
        click(me, "注销账号")
        // The confirmation dialog is the latest one, opened by the click above, and the exit it
        // leads to must have status 0.
        val status = exitStatus { click(ShadowDialog.getLatestDialog().window!!.decorView, "确定") }
        assertEquals(0, status)
        // The exit waits for the server's answer: the account was deleted and the user signed out.
        assertNull(PaySdk.userFlow().value)
        // Consent is cleared as well, and the main screen is finishing.
        assertFalse(AppSettings.isPrivacyAccepted2())
        assertNull(documents.get("/doc/a.pdf"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun agreementAndAboutPagesOpenWithTitleAndUrl() {
        val main = main()
        val me = meTab(main)
        click(me, "意见反馈")
        // Feedback opens straight from the Me tab, so its intent comes from main's shadow. Title
        // and URL are compared as one pair.
        assertEquals("意见反馈" to "https://server.example/feedback.html", page(shadowOf(main).nextStartedActivity))

        me.requireViewById<View>(R.id.about).performClick()
        // The about screen is built from main's started intent. Its own links start pages from
        // about, so those intents are read from about's shadow.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(texts(about).contains("V1.1.0"))
        about.requireViewById<View>(R.id.user_agreement).performClick()
        assertEquals("用户协议" to "https://server.example/agreement.html", page(shadowOf(about).nextStartedActivity))
        about.requireViewById<View>(R.id.privacy).performClick()
        assertEquals("隐私政策" to "https://server.example/privacy.html", page(shadowOf(about).nextStartedActivity))

        // The VIP page's links for the subscription picked first: VIP terms, then renewal.
        me.requireViewById<View>(R.id.vip_card).performClick()
        val vip = Robolectric.buildActivity(VipIIActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { texts(vip).contains("月度会员") }
        val agree = vip.requireViewById<TextView>(R.id.agree_text)
        // The spans come back in text order, so index 0 and 1 are the first two links. Calling
        // onClick directly opens each one without finding its position on screen.
        val links = (agree.text as Spanned).getSpans(0, agree.text.length, LinkSpan::class.java)
        links[0].onClick(agree)
        // The VIP page starts these pages through the application, so their intents come from
        // app's shadow rather than vip's.
        assertEquals("会员服务协议" to "https://server.example/vip_terms.html", page(shadowOf(app).nextStartedActivity))
        links[1].onClick(agree)
        assertEquals("自动续费协议" to "https://server.example/renewal.html", page(shadowOf(app).nextStartedActivity))
    }

    /**
     * The default is a subscription with period unit 2, price 1800, basePrice 3000, originalPrice
     * 3600 and payment required. Each test changes one field from this base.
     */
    private fun sku(platform: Int = 1, type: Int = 2, unit: Int = 2, price: Long = 1800, external: String? = null) = Sku().apply {
        this.platform = platform
        skuType = type
        periodUnit = unit
        this.price = price
        basePrice = 3000
        originalPrice = 3600
        isPayRequired = true
        this.external = external
    }

    @Test
    fun itemPriceFollowsTypeAndPlatform() {
        // A subscription costs its price while payment is required, else its renewal price.
        assertEquals(1800L, sku().getItemPrice())
        // Without isPayRequired, the same Sku yields basePrice 3000 instead of price 1800.
        assertEquals(3000L, sku().apply { isPayRequired = false }.getItemPrice())
        // Honor's one-off products take the store's showPrice once Honor pay started.
        val honor = sku(platform = 7, type = 1, external = """{"showPrice":990}""")
        // Until initHonorPay has run with platforms available, this platform-7 one-off Sku still
        // yields its price of 1800, not the showPrice of 990.
        assertEquals(1800L, honor.getItemPrice())
        Billing.setPlatformsAvailable(true)
        PaySdk.initHonorPay("app", "cp") { _, _ -> }
        assertEquals(990L, honor.getItemPrice())
        // The price text: a zero price falls back to showPrice; with none there is no text.
        assertEquals("12.5", sku(price = 0, external = """{"showPrice":1250}""").getPriceText())
        // With price 0 and no external data there is no showPrice, so the result is null.
        assertNull(sku(price = 0).getPriceText())
        assertEquals("18", sku().getPriceText())
    }

    @Test
    fun periodUnitBadgeAndDescription() {
        // Period units 5, 2, 1, 0, 4 and 3 map to the six texts in order; unit 3 gives an empty
        // string.
        assertEquals(listOf("周", "月", "季度", "年", "终身", ""), listOf(5, 2, 1, 0, 4, 3).map { sku(unit = it).getPeriodUnit() })
        val tagged = sku(external = """{"sku_badge":"HOT","sku_desp":"First month off"}""")
        assertEquals("HOT", tagged.getSkuBadge())
        // sku_desp from the JSON takes precedence over any price text.
        assertEquals("First month off", tagged.getSkuDescriptionOrPrice())
        // Unreadable or missing extra data: no badge; the description falls back to the original price.
        assertEquals("", sku(external = "not json").getSkuBadge())
        assertEquals("", sku().getSkuBadge())
        // With no description the fallback is originalPrice 3600 divided by 100, behind a yuan
        // sign, which gives "¥36".
        assertEquals("¥36", sku().getSkuDescriptionOrPrice())
    }
}
