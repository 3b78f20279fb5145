/*
 * The same About screen for a different binding, this one with a back button that finishes the
 * activity. Its link helpers take no context argument. The logo gesture works the same way: taps
 * within 2 s of the first tap raise clickCount. From five, each tap toasts and marks the policy
 * accepted, and at eight toggleAgreement flips the forced setting and posts SETTINGS_CHANGED.
 */
package com.tools.app.ui

import android.os.Bundle
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventKeys
import com.tools.app.common.FeatureFlags
import com.tools.app.common.ToastUtils
import com.tools.app.common.isSkinII
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.flowbus.FlowBus
import com.xagz.top.scanner.R
import app.binding.AboutBinding

class AboutVActivity : BaseActivity() {
    private val binding by lazy { AboutBinding.inflate(layoutInflater) }

    override fun getBackgroundColor(): Int = R.color.home_page_bg_color
    override fun isLightStatusBar(): Boolean = !isSkinII()
    override fun isFullScreen(): Boolean = if (isSkinII()) false else super.isFullScreen()

    private var lastClickTime = 0L
    private var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.appVersion.text = "V1.1.0"
        binding.userAgreement.setOnClickListener {
            openUserAgreement()
        }
        binding.privacy.setOnClickListener {
            openPrivacyPolicy()
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.logo.setOnClickListener {
            // 连续快速点击图标的隐藏入口
            val currentTime = System.currentTimeMillis()

            // The window is measured from the first tap of a run, because lastClickTime changes
            // only on a reset.
            if (currentTime - lastClickTime > 2000) { // 超过 2 秒则重新计数
                lastClickTime = currentTime
                clickCount = 0
            } else {
                // Example: a run of nine quick taps toasts on taps 6 to 8, then toggles on tap 9.
                clickCount++
                if (clickCount >= 8) {
                    toggleAgreement()
                    // Resetting both counters before the check below keeps the toggling tap from
                    // also toasting. The next tap then starts a new run.
                    lastClickTime = 0
                    clickCount = 0
                }

                if (clickCount >= 5) {
                    ToastUtils.show("欢迎来到" + getString(R.string.app_name))
                    // Set on each tap whose count is 5 to 7.
                    App.instance.policyAccepted = true
                }
            }
        }

        val recordNum = getString(R.string.record_num)
        // The record line is filled only when record_num is non-empty. Otherwise the layout keeps
        // its own text.
        if (recordNum.isNotEmpty()) binding.records.text = getString(R.string.record_prefix, recordNum)
    }

    /**
     * 切换设置状态并显示提示
     */
    private fun toggleAgreement() {
        // 切换状态
        val newStatus = !AppSettings.getForceToIbu2()
        // The value written is the negation of what getForceToIbu2 returns, so repeated toggles
        // alternate it.
        AppSettings.setForceToIbu(newStatus)

        // 显示提示信息
        if (FeatureFlags.isPremiumUser()) {
            ToastUtils.show("欢迎使用" + getString(R.string.app_name))
        } else {
            ToastUtils.show("欢迎使用")
        }
        // 发送状态变更事件
        FlowBus.post<String>(EventKeys.SETTINGS_CHANGED)
    }
}
