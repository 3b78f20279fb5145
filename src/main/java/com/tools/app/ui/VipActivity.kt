/*
 * A stateless Kotlin object that groups two VIP page types: Comment, which holds one user
 * comment's name and text, and BannerAdapter, which pages through three fixed VIP pictures. Every
 * page is a PayBannerFragment given the same listener, so whichever page is showing can ask the
 * pager to advance.
 */
package com.tools.app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.xagz.top.scanner.R

/**
 * What the VIP pages share: the users' comments (asset comments.json) and the picture banner.
 */
object VipActivity {

    class Comment(val name: String, val desc: String)

    class BannerAdapter(activity: FragmentActivity, private val listener: PayBannerFragment.Listener) :
        FragmentStateAdapter(activity) {
        private val images = listOf(R.drawable.vip_banner1, R.drawable.vip_banner2, R.drawable.vip_banner3)

        override fun getItemCount() = images.size

        /**
         * ViewPager2 only asks for positions below getItemCount, so images[position] stays within
         * the three pictures.
         */
        override fun createFragment(position: Int): Fragment = PayBannerFragment.newInstance(images[position], listener)
    }
}
