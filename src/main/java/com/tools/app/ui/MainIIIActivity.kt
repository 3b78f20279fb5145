/*
 * Builds two equal-width tabs and keeps one fragment per tab tag in the fragment manager,
 * switching by showing one fragment and hiding the rest. The "tab" extra of the launching intent
 * picks a tab, both on creation and when the running screen receives a new intent. Back is offered
 * first to the shown fragment; after that, a second press within two seconds is needed to leave.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import app.binding.Main3Binding
import com.tools.app.base.BaseActivity
import com.tools.app.common.createFragment
import com.tools.app.common.showToast
import com.tools.app.ui.view.TabView
import com.xagz.top.scanner.R

/**
 * Skin III main screen: the "OCR" and "DOC" tabs and the floating text-OCR entry.
 */
class MainIIIActivity : BaseActivity() {

    private val binding by lazy { Main3Binding.inflate(layoutInflater) }
    private val tabViews = mutableListOf<TabView>()
    /**
     * Tag of the fragment being shown; onBackPressed finds that fragment through it.
     */
    private var currentTab: String = ""
    private var lastBackPressTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        tabViews.add(createTab("OCR", R.string.tab_ocr, R.drawable.sel_tab_ocr))
        tabViews.add(createTab("DOC", R.string.tab_doc, R.drawable.sel_tab_doc))
        tabViews.forEach { binding.tabLayout.addView(it) }
        selectTab("OCR")
        // A fresh start opens on the tab asked for, as onNewIntent does for a running screen.
        intent?.getStringExtra("tab")?.let { selectTab(it) }
        binding.floating.setOnClickListener { OcrCameraActivity.start(this, "wz") }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra("tab")?.let { selectTab(it) }
    }

    private fun createTab(tag: String, @StringRes titleRes: Int, @DrawableRes iconRes: Int): TabView {
        return TabView(this).apply {
            id = View.generateViewId()
            this.tag = tag
            bind(titleRes, iconRes)
            // Zero width with weight 1 makes the two tabs split the bar evenly.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            setOnClickListener { selectTab(tag) }
        }
    }

    private fun selectTab(tag: String) {
        // View.tag holds the tab's tag string, so exactly the matching tab is marked.
        tabViews.forEach { it.setTabSelected(it.tag == tag) }
        val fm = supportFragmentManager
        var fragment = fm.findFragmentByTag(tag)
        val transaction = fm.beginTransaction()
        // A fragment restored or added earlier is reused, and only a missing one is created and
        // added under its tag. Any tag other than OCR or DOC throws.
        if (fragment == null) {
            fragment = when (tag) {
                "OCR" -> createFragment(0)
                "DOC" -> createFragment(1)
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, fragment, tag)
        }
        fm.fragments.forEach {
            if (it == fragment) {
                transaction.show(it)
                // Hidden tabs are capped at STARTED, so only the visible fragment is resumed.
                transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(it)
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }
        }
        // Committed at once, so findFragmentByTag sees the fragment on the next switch or back
        // press. State loss is allowed because onNewIntent can arrive after the state is saved.
        transaction.commitNowAllowingStateLoss()
        currentTab = tag
    }

    override fun onBackPressed() {
        // The home tab first leaves its more-items page, the document tab handles back itself.
        val fragment = supportFragmentManager.findFragmentByTag(currentTab)
        if (fragment is OcrHomeSkinIIIFragment && fragment.returnToHome()) return
        if (fragment is DocumentSkinIIFragment && fragment.handleBackPressed()) return
        // lastBackPressTime starts at 0, so the first press only shows the toast. A second press
        // within 2000 ms exits, while one at 2500 ms shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            showToast(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed()
    }

    companion object {
        fun openMain(context: Context, tab: String?) {
            context.startActivity(
                Intent(context, MainIIIActivity::class.java).apply {
                    // Needed when context is not an activity. A null tab leaves the selected tab
                    // unchanged.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("tab", tab)
                }
            )
        }
    }
}
