/*
 * Hosts four tab-bound fragments in one container and moves between them by tag. The tab views are
 * built once, and selectTab handles every switch: it marks the chosen tab, sets the title bar,
 * then switchFragment shows the fragment for that tag, creating it on first use, and records
 * currentTab. A "tab" extra is applied on a fresh start and on onNewIntent. With no extra, the
 * screen runs the permission and payment setup once. Back presses go to the document fragment
 * first, and leaving the screen then takes two presses within two seconds.
 */
package com.tools.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.`fun`.report.sdk.FunReportSdk
import com.huawei.hms.jos.JosApps
import com.tools.app.PermissionTool
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityCleaner
import com.tools.app.common.Data
import com.tools.app.common.FeatureFlags
import com.tools.app.common.HideTabsEvent
import com.tools.app.common.ShowTabsEvent
import com.tools.app.common.ToastUtils
import com.tools.app.common.createFragment
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.view.TabView
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuawei
import com.xagz.top.scanner.R

import app.binding.ActivityMainBinding

import config.AppState
import device.isPayEnabled

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainVActivity : BaseActivity() {

    companion object {
        /**
         * With a null tab the extra reads back as null, so a fresh screen stays on OCR and runs
         * checkPermission, and onNewIntent ignores it. NEW_TASK lets a context that is not an
         * activity start the screen.
         */
        fun openMain(context: Context, tab: String?) {
            val intent = Intent(context, MainVActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Milliseconds of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set only when switchFragment creates or finds the DOC fragment; onBackPressed asks it first.
     */
    private var documentFragment: DocumentSkinIIFragment? = null

    private val tabViews = mutableListOf<TabView>()
    /**
     * Tag of the last switchFragment call, empty until the first switch; read by the back handler
     * and the VIP badge collector.
     */
    private var currentTab: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // A fresh start opens on the tab asked for, as onNewIntent does for a running screen.
        intent?.getStringExtra("tab")?.let { selectTab(it) }
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCleaner.clean(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 处理传入的 tab 参数
        intent?.getStringExtra("tab")?.let { targetTab ->
            selectTab(targetTab)
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // Runs PaySdk.refresh() on each resume. The block is cancelled when the screen leaves
            // RESUMED and starts again on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.refresh()
            }
        }
        // Runs once per creation, unlike the refresh above.
        Data.refresh()
        if (FeatureFlags.isUpdateCheckEnabled()) {
            checkAppUpdate()
        }
    }

    private fun checkAppUpdate() {
        val appUpdateClient = JosApps.getAppUpdateClient(this)
        appUpdateClient.checkAppUpdate(this, HuaweiUpdateListener(this))
    }

    private fun initView() {
        setupTabs()
        // OCR first; onCreate and onNewIntent then apply a "tab" extra.
        selectTab("OCR")
        binding.vipTitle.setOnClickListener { v ->
            if (!PaySdk.isVip() && FeatureFlags.isAlwaysAllowed()) {
                startVipActivity(this, "home")
            }
        }
        lifecycleScope.launch {
            // Each emission recomputes the badge from the newest user info and currentTab, so a
            // change in VIP state shows without a tab switch.
            PaySdk.userInfoFlow().collectLatest { userInfo ->
                binding.vipTitle.visibility = if (userInfo?.isVip == true || currentTab == "ME" || !FeatureFlags.isAlwaysAllowed()) View.GONE else View.VISIBLE
            }
        }
        
        // Listen for hide/show tabs event
        observeEvent(HideTabsEvent) { 
            binding.tabLayout.visibility = View.GONE
        }
        observeEvent(ShowTabsEvent) { 
            binding.tabLayout.visibility = View.VISIBLE
        }

        // Only a launch whose tab extra is null or empty runs the permission and payment chain.
        // This reads the launching intent once, during onCreate.
        if (TextUtils.isEmpty(intent?.getStringExtra("tab"))) {
            checkPermission()
        }
    }

    @SuppressLint("ResourceType")
    private fun setupTabs() {
        // Clearing both lists first keeps a repeat call from doubling the tabs.
        binding.tabLayout.removeAllViews()
        tabViews.clear()

        val tabs = listOf(
            Triple("OCR", R.string.tab_ocr, R.drawable.sel_tab_ocr_v),
            Triple("IMAGE", R.string.tab_image, R.drawable.sel_tab_img_v),
            Triple("DOC", R.string.tab_doc, R.drawable.sel_tab_doc_v),
            Triple("ME", R.string.tab_me, R.drawable.sel_tab_me_v)
        )

        tabs.forEach { (tag, textRes, iconRes) ->
            val tabView = createTab(tag, textRes, iconRes)
            tabViews.add(tabView)
            binding.tabLayout.addView(tabView)
        }
    }

    private fun createTab(tag: String, @StringRes textRes: Int, @DrawableRes iconRes: Int): TabView {
        return TabView(this).apply {
            id = View.generateViewId()
            this.tag = tag
            bind(textRes, iconRes)
            // Zero width with weight 1 splits the row evenly, a quarter each for the four tabs.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1f
            }
            setOnClickListener(tabClickListener)
        }
    }

    private val tabClickListener = View.OnClickListener { view ->
        val tag = view.tag as String
        selectTab(tag)
    }

    private fun selectTab(tag: String) {
        // Compares each tab's view tag with the requested tag. A tag outside the four selects no
        // tab here, and switchFragment then throws.
        tabViews.forEach { it.setTabSelected(it.tag == tag) }
        if (tag == "DOC") {
            binding.title.visibility = View.GONE
            binding.vipTitle.visibility = View.GONE
        } else if (tag == "ME") {
            binding.title.visibility = View.GONE
            binding.vipTitle.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.setText(R.string.app_name)
            val showVip = !PaySdk.isVip() && FeatureFlags.isAlwaysAllowed()
            binding.vipTitle.visibility = if (showVip) View.VISIBLE else View.GONE
        }
        switchFragment(tag)
    }

    private fun switchFragment(tag: String) {
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()

        if (fragment == null) {
            // Indexes follow the tab order in setupTabs: OCR 0, IMAGE 1, DOC 2, ME 3.
            fragment = when (tag) {
                "OCR" -> createFragment(0)
                "IMAGE" -> createFragment(1)
                "DOC" -> createFragment(2)
                "ME" -> createFragment(3)
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, fragment, tag)
            // The reference is kept so onBackPressed can hand the back key to it.
            if (tag == "DOC") {
                documentFragment = fragment as DocumentSkinIIFragment
            }
        } else if (tag == "DOC") {
            // One the manager restored (after a rotation) takes the back key as well.
            documentFragment = fragment as DocumentSkinIIFragment
        }

        // Hide all other fragments and set lifecycle state
        supportFragmentManager.fragments.forEach { existingFragment ->
            if (existingFragment == fragment) {
                // A fragment added in this same transaction is not in the list yet, so it gets no
                // cap and follows the activity's state. On later switches it is capped like the
                // rest.
                transaction.show(existingFragment)
                transaction.setMaxLifecycle(existingFragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(existingFragment)
                // Hidden fragments stay started but never resume, so only the visible one is
                // RESUMED.
                transaction.setMaxLifecycle(existingFragment, Lifecycle.State.STARTED)
            }
        }

        // Runs the transaction at once, so currentTab changes only after the fragments have.
        // Allowing state loss lets a switch go through after state is saved, but that change is
        // then missing from the saved state.
        transaction.commitNowAllowingStateLoss()
        currentTab = tag
    }

    override fun onBackPressed() {
        // The document fragment gets the key first only while DOC is shown. A true result means it
        // used the press.
        if (currentTab == "DOC" && documentFragment?.handleBackPressed() == true) {
            return
        }

        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 (gap
        // 1500) exits. A press at 12500 (gap 2500) shows the toast again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.show(R.string.click_again_to_exit)
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
        }
    }

    private fun checkPermission() {
        // For premium users the payment step is passed as the callback of the phone-state request.
        // Other users go straight to it.
        if (FeatureFlags.isPremiumUser()) {
            requestPhonePermission {
                checkPayment()
            }
        } else {
            checkPayment()
        }
    }

    private fun checkPayment() {
        FunReportSdk.getInstance().report()
        // The report is sent on every call. Payment init also needs all three conditions to hold.
        if (FeatureFlags.isHuaweiChannel() && isPayEnabled() && AppState.isReady()) {
            PaySdk.initHuawei(this)
        }
    }

    private fun requestPhonePermission(callBack: () -> Unit) {
        // Each pair holds a permission and the text shown when asking for it. callBack is handed
        // to PermissionTool as the step after the request.
        PermissionTool.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_PHONE_STATE to getString(R.string.permission_apply_phone_state)
            ),
            callBack
        )
    }

    override fun isFullScreenAllowed(): Boolean = true
    override fun isEdgeToEdge(): Boolean = true
}
