/*
 * Funnels visibility events into onBecomeVisible: the first onResume fires it once, and each later
 * unhide fires it again; it then calls onPageVisible and onFragmentVisible, both empty hooks.
 */
package com.tools.app.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    private var loaded = false
    private lateinit var host: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        host = context as Activity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onBecomeVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            // Set first so later resumes skip the call.
            loaded = true
            onBecomeVisible()
        }
    }

    open fun onBecomeVisible() {
        // 子类可以重写此方法以在页面变为可见时执行操作
        onPageVisible()
        onFragmentVisible()
    }

    open fun onPageVisible() {}

    open fun onFragmentVisible() {}

    /** The activity this fragment was attached to. */
    fun hostActivity(): Activity = host
    /**
     * Reading this before onAttach throws UninitializedPropertyAccessException.
     */
    val hostActivity get() = host
}
