/*
 * Runs the app's main screen: a bottom bar of three tabs, each showing one fragment in a shared
 * container. A tap or an intent's "tab" extra goes through selectTab, which marks the matching tab
 * view and then shows that tab's fragment and hides the rest. Fragments are created on first use
 * and kept in the fragment manager, so later switches reuse them. Startup also refreshes pay and
 * data state, may check for a Huawei update and, when no tab was asked for, runs the permission
 * and purchase checks. Back presses go first to the document tab, then need a second press within
 * two seconds to leave.
 */
package com.tools.app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Analytics
import com.`fun`.report.sdk.FunReportSdk
import com.huawei.hms.jos.JosApps
import com.tools.app.PermissionTool
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.FeatureFlags
import com.tools.app.common.HideTabsEvent
import com.tools.app.common.ShowTabsEvent
import com.tools.app.common.createFragment
import com.tools.app.common.getMainTabDrawable
import com.tools.app.common.getMainTabText
import com.tools.app.common.showToast
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.view.TabView
import com.tools.app.utils.LogUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuawei
import com.xagz.top.scanner.R
import app.binding.ActivityMain2Binding
import config.AppState
import device.isPayEnabled
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainIIActivity : BaseActivity() {

    private val binding: ActivityMain2Binding by lazy {
        ActivityMain2Binding.inflate(layoutInflater)
    }
    /**
     * Set whenever the "DOC" fragment is added or found, so onBackPressed can offer it the back
     * key.
     */
    private var documentFragment: DocumentSkinIIFragment? = null
    private val tabViews = mutableListOf<TabView>()
    /**
     * Holds the last tag passed to switchFragment; it stays empty only until initView selects
     * "OCR".
     */
    private var currentTab: String = ""
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the toast.
     */
    private var lastBackPressTime: Long = 0L
    private val tabClickListener = View.OnClickListener { view -> selectTab(view.tag as String) }

    override fun showsTitleBar(): Boolean = false

    override fun allowsBackNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        setContentView(binding.root)
        initView()
        // A fresh start opens on the tab asked for, as onNewIntent does for a running screen.
        intent?.getStringExtra("tab")?.let { selectTab(it) }
        // The refresh runs each time the screen reaches RESUMED and is cancelled when it drops
        // below that, so it repeats on every return to the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.refresh()
            }
        }
        Data.refresh()
        if (FeatureFlags.isUpdateCheckEnabled()) checkHuaweiUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        FileUtils.release(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra("tab")?.let { selectTab(it) }
    }

    private fun checkHuaweiUpdate() {
        LogUtils.log("huaweiCheckUpdate")
        val client = JosApps.getAppUpdateClient(this)
        client.checkAppUpdate(this, HuaweiUpdateListener(this))
    }

    private fun initView() {
        addMainTabs()
        // "OCR" is shown first; onCreate may then switch to the tab named in the intent.
        selectTab("OCR")

        binding.floatButton.setOnClickListener {
            Analytics.logEvent("float")
            OcrCameraActivity.start(this, "wz")
        }

        lifecycleScope.launch {
            // Each event only touches the binding
            PaySdk.eventFlow()
                .collectLatest { binding }
        }

        observeEvent(HideTabsEvent) {
            binding.tabLayout.visibility = View.GONE
        }

        observeEvent(ShowTabsEvent) {
            binding.tabLayout.visibility = View.VISIBLE
        }

        val tab = intent?.getStringExtra("tab")
        // The permission and purchase checks run only when the screen opens without a requested
        // tab.
        if (TextUtils.isEmpty(tab)) {
            checkPermissionThenPay()
        }
    }

    private fun addMainTabs() {
        binding.tabLayout.removeAllViews()
        tabViews.clear()
        // Each typed array lists titles or icons by tab position; getResourceId returns the given
        // default when an index has no resource, and both arrays are recycled once read.
        val titleRes = resources.obtainTypedArray(getMainTabText())
        val iconRes = resources.obtainTypedArray(getMainTabDrawable())
        tabViews.add(
            createTab(
                "OCR",
                titleRes.getResourceId(0, R.string.tab_ocr),
                iconRes.getResourceId(0, R.drawable.sel_tab_ocr),
            )
        )
        tabViews.add(
            createTab(
                "DOC",
                titleRes.getResourceId(1, R.string.tab_doc),
                iconRes.getResourceId(1, R.drawable.sel_tab_doc),
            )
        )
        tabViews.add(
            createTab(
                "ME",
                titleRes.getResourceId(2, R.string.tab_me),
                iconRes.getResourceId(2, R.drawable.sel_tab_me),
            )
        )
        titleRes.recycle()
        iconRes.recycle()
        // Tabs are added in list order, so the bar shows OCR, DOC, ME from left to right.
        tabViews.forEach { binding.tabLayout.addView(it) }
    }

    private fun createTab(tag: String, @StringRes titleRes: Int, @DrawableRes iconRes: Int): TabView {
        return TabView(this).apply {
            id = View.generateViewId()
            // The tag is both the key the click listener reads and the fragment tag used by
            // switchFragment.
            this.tag = tag
            bind(titleRes, iconRes)
            // Zero width with weight 1 makes the three tabs share the bar's width equally.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            setOnClickListener(tabClickListener)
        }
    }

    private fun selectTab(tag: String) {
        tabViews.forEach { it.setTabSelected(it.tag == tag) }
        switchFragment(tag)
    }

    private fun switchFragment(tag: String) {
        val fm = supportFragmentManager
        var fragment = fm.findFragmentByTag(tag)
        val transaction = fm.beginTransaction()
        if (fragment == null) {
            // Tags map to fragment positions 0, 1 and 2; any other tag throws
            // IllegalArgumentException.
            fragment = when (tag) {
                "OCR" -> createFragment(0)
                "DOC" -> createFragment(1)
                "ME" -> createFragment(2)
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, fragment, tag)
            if (tag == "DOC" && fragment is DocumentSkinIIFragment) {
                documentFragment = fragment
            }
        } else if (fragment is DocumentSkinIIFragment) {
            // One the manager restored (after a rotation) takes the back key as well.
            documentFragment = fragment
        }
        // Only the shown fragment may reach RESUMED; the hidden ones are held at STARTED.
        fm.fragments.forEach { fragmentInManager ->
            if (fragmentInManager == fragment) {
                transaction.show(fragmentInManager)
                transaction.setMaxLifecycle(fragmentInManager, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragmentInManager)
                transaction.setMaxLifecycle(fragmentInManager, Lifecycle.State.STARTED)
            }
        }
        // Commits at once, even after the state is saved, so the fragments match currentTab as
        // soon as this returns.
        transaction.commitNowAllowingStateLoss()
        currentTab = tag
    }

    private fun checkPermissionThenPay() {
        // Premium users must grant READ_PHONE_STATE before the purchase check runs; others go
        // straight to it.
        if (FeatureFlags.isPremiumUser()) {
            requestPhoneStatePermission {
                checkPurchase()
            }
        } else {
            checkPurchase()
        }
    }

    private fun requestPhoneStatePermission(onGranted: () -> Unit) {
        PermissionTool.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_PHONE_STATE to getString(R.string.permission_apply_phone_state)),
            onGranted
        )
    }

    private fun checkPurchase() {
        // The report is sent every time, before the checks that may end this method early.
        FunReportSdk.getInstance().report()
        // Huawei pay is set up only when app state is ready, the channel is Huawei and pay is
        // enabled.
        if (!AppState.isReady() || !FeatureFlags.isHuaweiChannel() || !isPayEnabled()) return
        PaySdk.initHuawei(this)
    }

    companion object {
        fun start(context: Context, tab: String?) {
            context.startActivity(
                Intent(context, MainIIActivity::class.java).apply {
                    // The new-task flag lets a context that is not an activity start this screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("tab", tab)
                }
            )
        }
    }

    override fun onBackPressed() {
        // On the document tab, the fragment may take the back key itself; if it returns true,
        // nothing else happens.
        if (currentTab == "DOC" && documentFragment?.handleBackPressed() == true) {
            return
        }
        // Example: a first press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
        // is 1500 ms later and closes the screen, while one at 12500 ms is 2500 ms later and shows
        // the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            showToast(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed()
    }
}
