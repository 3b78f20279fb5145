/*
 * Hosts two child pages in one container and swaps them by hiding and showing, so neither page is
 * destroyed when the other appears. Pages are tagged "home" and "second", so instances restored by
 * the child fragment manager are reused instead of duplicated. currentFragment is the shared state
 * that switchFragment, the toggle event and returnToHome all read and update.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.EventKeys
import app.binding.FragmentHomeSkin3Binding
import com.tools.app.flowbus.observeEvent
import com.xagz.top.scanner.R

class OcrHomeSkinIIIFragment : BaseFragment() {
    private val binding by lazy { FragmentHomeSkin3Binding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return binding.root
    }

    private var homeFragment = OcrSkinIIFragment()
    private var moreItemsFragment: OcrMoreItemsSkinIIIFragment? = null
    private var currentFragment: Fragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages the manager restored (after a rotation) are reused, and the home page shows.
        (childFragmentManager.findFragmentByTag("home") as OcrSkinIIFragment?)?.let { homeFragment = it }
        moreItemsFragment = childFragmentManager.findFragmentByTag("second") as OcrMoreItemsSkinIIIFragment?
        currentFragment = moreItemsFragment
        switchFragment(homeFragment, "home")

        // Each event toggles between the home page and the more-items page.
        viewLifecycleOwner.observeEvent(EventKeys.TOGGLE_MORE_ITEMS) {
            if (currentFragment == homeFragment) {
                if (moreItemsFragment == null) {
                    moreItemsFragment = OcrMoreItemsSkinIIIFragment()
                }
                switchFragment(moreItemsFragment!!, "second")
            } else {
                switchFragment(homeFragment, "home")
            }
        }
    }

    /**
     * Does nothing when the target is already current, so repeated calls never stack transactions.
     */
    private fun switchFragment(newFragment: Fragment, tag: String) {
        if (currentFragment != newFragment) {
            val transaction = childFragmentManager.beginTransaction()
            currentFragment?.let {
                transaction.hide(it)
            }

            // Restored or previously shown pages are already added, so adding them again would
            // fail. They are only shown.
            if (!newFragment.isAdded) {
                transaction.add(R.id.fragment_container, newFragment, tag)
                    .show(newFragment)
            } else {
                transaction.show(newFragment)
            }
            currentFragment = newFragment
            // Committing now runs the transaction at once, so isAdded is already true by the next
            // switch.
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        FunReportSdk.getInstance().reportEvent("home_frag_skin3")
    }

    /**
     * Returns true only when the more-items page was showing and home is shown instead. Returns
     * false when home is already current or no more-items page exists.
     */
    fun returnToHome(): Boolean {
        if (currentFragment == moreItemsFragment && moreItemsFragment != null) {
            switchFragment(homeFragment, "home")
            return true
        }
        return false
    }
}
