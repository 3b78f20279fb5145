/*
 * Runs the launch screen. It closes at once when it is not the root of its task; otherwise it asks
 * for privacy consent unless already accepted. After a one-second coroutine delay it initializes
 * the Honor payment SDK on Honor devices and moves on from its callback, or moves on directly on
 * other devices. Moving on shows the guide on a first run with the matching skin, otherwise hands
 * off to requireVipThen.
 */
package com.tools.app.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.common.isSkinVI
import com.tools.app.common.requireVipThen
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R
import app.binding.SplashBinding
import app.dialog.PrivacyDialog
import app.dialog.PrivacyStep2Dialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pay.client.initHonorPay
import util.isHonorDevice

class SplashActivity : BaseActivity() {
    private val binding by lazy {
        SplashBinding.inflate(layoutInflater)
    }
    private var progressJob: Job? = null

    // 用户交互状态标记
    private var isInteracting = false

    // 标记需要延迟初始化的支付SDK
    private var pendingPaySdkInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this instance is not the root of its task, it finishes instead of showing another
        // splash over the existing one.
        if (!isTaskRoot) {
            finish()
            return
        }
        setContentView(binding.root)

        checkPrivacyConsent()
    }

    override fun onPause() {
        super.onPause()
        if (isInteracting) {
            pendingPaySdkInit = true
            isInteracting = false
        }
    }

    override fun onResume() {
        super.onResume()
        // 恢复时初始化待处理的支付SDK
        if (pendingPaySdkInit) {
            initPaySdk()
            pendingPaySdkInit = false
        }
    }

    private fun checkPrivacyConsent() {
        if (!AppSettings.isPrivacyAccepted2()) {
            showPrivacyStep1 {
                // Consent is stored and App.instance notified before startup continues.
                AppSettings.setPrivacyAccepted(true)
                App.instance.onPrivacyAgreed()
                proceedAfterPrivacy()
            }
        } else {
            proceedAfterPrivacy()
        }
    }

    private fun proceedAfterPrivacy() {
        startProgress()
    }

    private fun startProgress() {
        // The job runs in lifecycleScope, so destroying the activity during the one-second delay
        // cancels it before any payment init or navigation.
        progressJob = lifecycleScope.launch {
            delay(1000) // 1秒启动延迟
            initPaySdk()
        }
    }

    private fun initPaySdk() {
        if (isHonorDevice()) {
            // Navigation waits for the init callback; both callback arguments are ignored, so the
            // next page opens whatever the result.
            PaySdk.initHonorPay(
                getString(R.string.honor_app_id),
                getString(R.string.honor_cp_id)
            ) { _, _ ->
                openNextPage()
            }
        } else {
            openNextPage()
        }
    }

    // 第一次弹窗：隐私政策说明
    private fun showPrivacyStep1(runnable: Runnable) {
        val dialog = PrivacyDialog(this) { agree ->
            if (agree) {
                // 同意后执行启动逻辑
                runnable.run()
            } else {
                // Declining the first dialog shows a second one, and agreeing there reopens the
                // first. The loop ends only by accepting the first dialog or by declining the
                // second, which closes the splash.
                launchPrivacyStep2 { showPrivacyStep1(runnable) }
            }
        }
        dialog.show()
    }

    private fun launchPrivacyStep2(runnable: Runnable) {
        PrivacyStep2Dialog(this) { agree ->
            if (agree) {
                runnable.run()
            } else {
                finish()
            }
        }.show()
    }

    private fun openNextPage() {
        // 继续启动页面逻辑...
        if (AppSettings.getDoSomethingCount("guide") == 0 && isSkinVI()) {
            GuideActivity.start(this)
            finish()
        } else {
            requireVipThen { finish() }
        }
    }

    override fun isSplashScreen(): Boolean {
        return true
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Back presses are swallowed, so the splash leaves only through the dialogs or navigation.
     */
    override fun onBackPressed() {//屏蔽返回键,防止退出
    }
}
