/*
 * Application class that sets up process-wide services at startup. It stores itself in a companion
 * singleton, prepares key-value storage and records the first open time. Only when launch is
 * allowed and the privacy policy is accepted does it start the report, analytics, payment and OCR
 * clients through setup(); otherwise onPrivacyAgreed does that later. initAnalytics runs both from
 * setup and from the report client's onReady callback, and does work only once that client is
 * ready. Lifecycle callbacks keep mainActivity pointing at the current MainVActivity.
 */
package com.tools.app

import analytics.AnalyticsHelper
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import auth.AuthStore
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.`fun`.report.sdk.FunReportSdk
import com.tencent.mmkv.MMKV
import com.tools.app.base.AppSettings
import com.tools.app.common.Data
import com.tools.app.common.FeatureFlags
import com.tools.app.common.ToastUtils
import com.tools.app.common.UIHelper
import com.tools.app.common.initBaiduApi
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipRenewalAgreement
import com.tools.app.common.openVipUserAgreement
import com.tools.app.repository.SkuRepository
import com.tools.app.ui.MainVActivity
import com.tools.app.utils.LogUtils
import com.tools.app.utils.isLaunchAllowed
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import device.DeviceIds
import kotlin.properties.Delegates
import org.json.JSONObject
import pay.model.PurchaseRecord
import payconfig.PayPageConfig
import payconfig.PaySdkConfig
import payconfig.PayTheme
import report.DeviceInfoProvider
import report.ReportCallback
import report.ReportConfig
import report.ReportError

class App : MultiDexApplication() {
    /**
     * Set and cleared only by the callbacks from registerActivityCallbacks, so it stays null until
     * those are registered after the privacy policy is accepted.
     */
    var mainActivity: Activity? = null

    /**
     * Set once setup() has run.
     */
    var initialized = false
        private set

    var policyAccepted = false

    /**
     * Builds the report client config from the stored auth token. A present login token counts as
     * a fresh login, which clears stored settings and sets the foreground flag.
     */
    private fun initReportSdk() {
        val justLogin = AuthStore.getLoginToken(this) != null
        // clear all old data
        if (justLogin) AppSettings.clearAll()
        val token = AuthStore.getAuthToken(this)
        // The token is masked: the log shows *** when a token exists and null otherwise.
        LogUtils.log("tk: ${token?.let { "***" }}")
        val config = ReportConfig.Builder().token(token).debug(true).foreground(justLogin)
            .callback(object : ReportCallback {
                override fun onReady() {
                    initAnalytics()
                    // With automatic VIP checking off, Data is refreshed here, once the report
                    // client is ready.
                    if (!AppSettings.vipAutoCheck) Data.refresh()
                }

                override fun shouldReport(json: JSONObject): Boolean {
                    return false
                }

                override fun onMessage(msg: String?) {
                }

                override fun onError(err: ReportError) {
                }

            })
            .deviceInfoProvider(object : DeviceInfoProvider {
                override fun getImei(): String? {
                    // IMEI and OAID are handed over only for premium users and are null for
                    // everyone else, while Android ID and serial are always supplied.
                    return if (FeatureFlags.isPremiumUser()) DeviceIds.imei(this@App) else null
                }

                override fun getOaid(): String? {
                    return if (FeatureFlags.isPremiumUser()) DeviceIds.oaid(this@App) else null
                }

                override fun getAndroidId(): String? {
                    return DeviceIds.androidId(this@App)
                }

                override fun getSerial(): String? {
                    return DeviceIds.deviceId(this@App)
                }
            })
            .enableAutoUpload(false)
            .build()
        FunReportSdk.getInstance().init(this, config)
    }

    private fun initPaySdk() {
        // The avatar loader falls back to the bundled avatar when the user has no avatar URL.
        // openPage maps page keys to agreement screens, and any key not listed does nothing
        // because the when has no else branch. The trailing lambda opens the order detail for a
        // purchase record.
        PaySdk.init(
            this, PaySdkConfig(
                isDebug = false,
                theme = PayTheme,
                enableReceiptVr = false,
                pageConfig = PayPageConfig(
                    setupAvatarLoader = {
                        val avatarUrl = PaySdk.userInfo.value?.avatarUrl
                        if (avatarUrl.isNullOrEmpty()) it.setImageResource(R.drawable.avatar)
                        else ToastUtils.loadImage(it, avatarUrl, R.drawable.avatar, CircleCrop())
                    },
                    openPage = {
                        when (it) {
                            "user_agreement" -> openUserAgreement(this)
                            "privacy" -> openPrivacyPolicy(this)
                            PaySdk.PAGE_VIP_SUBSCRIBE -> openVipRenewalAgreement(this)
                            PaySdk.PAGE_VIP_TERMS -> openVipUserAgreement(this)
                        }
                    },
                ) { activity: Activity, record: PurchaseRecord ->
                    UIHelper.openOrderDetail(activity, record.orderId)
                }
            )
        )
        // SKUs are requested right after the payment client has been initialized.
        SkuRepository.getInstance().requestSkus()
    }

    private fun reportFontScale() {
        val config = resources.configuration
        // The event name embeds the raw float scale, so a scale of 1.15 yields font_scale_1.15.
        FunReportSdk.getInstance().reportEvent("font_scale_${config.fontScale}")
    }

    private fun initAnalytics() {
        // When setup calls this before the report client is ready, it does nothing, and the
        // onReady callback later makes the call that takes effect.
        if (FunReportSdk.getInstance().isReady()) {
            AnalyticsHelper.getInstance()
                .init(this, DeviceIds.deviceId(this), AuthStore.getAuthToken(this))
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // AppContext is initialized both here and in onCreate, so it is available from the moment
        // the base context is attached.
        AppContext.init(this)
    }

    /**
     * Order matters here: the report client is configured before initAnalytics checks its
     * readiness, initialized turns true only after the UI helper and the font scale event, and the
     * crash handler is installed last.
     */
    fun setup() {
        initReportSdk()
        initAnalytics()
        initPaySdk()
        initOcr()
        UIHelper.init(this)
        reportFontScale()
        initialized = true
        handleAppCrash()
    }

    private fun handleAppCrash() {
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Wraps the previously installed handler rather than replacing it; it is null when none
        // was set. The crash is logged first, since that handler ends the process.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            LogUtils.logException(e.stackTraceToString())
            defaultExceptionHandler?.uncaughtException(thread, e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContext.init(this)
        // From Android P on, each process other than the main one (its process name differs from
        // the package name) gets its own WebView data directory suffix, because one data directory
        // cannot be shared between processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Storage is initialized before the AppSettings checks that follow.
        MMKV.initialize(this)
        if (isLaunchAllowed(this, null) && AppSettings.isPrivacyAccepted2()) {
            registerActivityCallbacks()
            setup()
        }

        // The first open time is written only while it is still 0, which means unset, so later
        // launches keep the first value. It is written whether or not privacy has been accepted.
        if (AppSettings.firstOpenTime == 0L) {
            AppSettings.firstOpenTime = System.currentTimeMillis()
        }
    }

    /**
     * Runs once the user accepts the privacy policy on first launch: starts what onCreate skipped.
     */
    fun onPrivacyAgreed() {
        // Repeats onCreate's launch check but not its privacy check, since acceptance has just
        // happened.
        if (isLaunchAllowed(this, null)) {
            registerActivityCallbacks()
            setup()
        }
    }

    private fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogUtils.logActivity("***### onActivityCreated", activity)
                // Holds the latest created or resumed MainVActivity and is cleared when any
                // MainVActivity is destroyed.
                if (activity is MainVActivity) mainActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                LogUtils.logActivity("***### onActivityStarted", activity)
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtils.logActivity("***### onActivityResumed", activity)
                if (activity is MainVActivity) mainActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                LogUtils.logActivity("***### onActivityPaused", activity)
            }

            override fun onActivityStopped(activity: Activity) {
                LogUtils.logActivity("***### onActivityStopped", activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                LogUtils.logActivity("***### onActivityDestroyed", activity)
                if (activity is MainVActivity) mainActivity = null
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        })
    }

    // 百度OCR
    private fun initOcr() {
        // A fetched access token is cached in settings and then passed to initBaiduApi. A null
        // token is still stored, but in that case initBaiduApi is not called.
        OCR.getInstance(this).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) {
                LogUtils.log("ocr token GET=>${result?.accessToken?.let { "***" }}")
                AppSettings.setBaiduToken(result?.accessToken)
                result?.accessToken?.let {
                    LogUtils.log("init api")
                    initBaiduApi(it)
                }
            }

            override fun onError(error: OCRError?) {
                LogUtils.log("ocr token get ERROR->$error")
                val token = AppSettings.getBaiduToken()
                // On error the last cached token is reused; it is empty when none was cached.
                initBaiduApi(token)
            }
        }, this)
    }

    companion object {
        /**
         * Assigned in onCreate. Reading it before then throws IllegalStateException, which
         * Delegates.notNull raises for an unset value.
         */
        var instance: App by Delegates.notNull()
    }


}
