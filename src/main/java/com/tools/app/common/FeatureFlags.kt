/*
 * Central yes/no answers the screens ask before showing paid, device-specific or debug features.
 * Most are thin wrappers over AppSettings, the device manufacturer, the pay SDK's login state or
 * the app's debug flag.
 */
package com.tools.app.common

import android.content.pm.ApplicationInfo
import android.os.Build
import com.tools.app.AppContext
import com.tools.app.base.AppSettings
import com.tools.app.flowbus.FlowBus
import com.tools.pay.PaySdk
import pay.model.Sku
import util.isHonorDevice

object FeatureFlags {
    /** The guide page for a pager position: the same index. */
    fun passThrough(position: Int) = position

    /** Free tries of a paid tool before its result asks for VIP. */
    private const val FREE_TRIES = 1

    /** The VIP gate is on: purchase UI shows and paid tools need VIP or a free try. */
    fun isAlwaysAllowed() = true

    /** A free try of the tool tagged [tag] is left. */
    fun isTagAvailable(tag: String) = AppSettings.getTryCount(tag) < FREE_TRIES

    /** Uses up one free try of [tag]; the home screen then re-reads its tags. */
    fun addTryCount(tag: String) {
        // The count is stored before the event is posted, so the home screen rereads the new
        // value.
        AppSettings.increaseTryCount(tag)
        FlowBus.post(EventKeys.REFRESH_HOME)
    }

    /** Set through the hidden switch on the About screen (forceToIbu). */
    fun isPremiumUser() = AppSettings.getForceToIbu2()

    /**
     * Compared without regard to case, so any capitalisation of the manufacturer name matches.
     */
    fun isHuaweiChannel() = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    /** Product 5: Huawei sign-in and pay. */
    fun canUseZhuoYueScan() = isHuaweiChannel()

    /** Product 5 with the HMS core present on the device. */
    fun canUseZhuoYueWithSdk() = canUseZhuoYueScan() && device.isPayEnabled()

    /** Product 7: Honor sign-in and pay. */
    fun canUseLimitedTool() = isHonorDevice()

    /** The logout row shows for a signed-in user. */
    fun canShowPayPrompt() = isAlwaysAllowed() && PaySdk.isLoggedIn()

    /** The logout row takes taps. */
    fun isFeatureOff() = isAlwaysAllowed()

    fun isDebugOnly() = AppContext.get().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The scan-count entry is off for premium users. */
    fun isDisabledByDefault() = isPremiumUser()

    /**
     * Both conditions must hold: a 30-day non-trial sku does not match.
     */
    fun isThirtyDayMonthlySku(sku: Sku) = sku.isTrial && sku.trialDays == 30

    /** The HMS update check runs on Huawei devices. */
    fun isUpdateCheckEnabled() = isHuaweiChannel()
}
