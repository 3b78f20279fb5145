/*
 * Shows a four-page swipeable intro made of GuideFragment pages, with four indicator views marking
 * the selected page. A page-change callback keeps currentPosition in step with swipes. The next
 * button advances the pager, or on the last page records a "guide" setting and leaves through
 * quit. Back presses also go through quit, so every exit runs finish inside the requireVipThen
 * block.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.common.FeatureFlags
import com.tools.app.common.requireVipThen
import app.binding.ActivityGuideBinding

class GuideActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }

    private val mBinding by lazy {
        ActivityGuideBinding.inflate(layoutInflater)
    }

    /**
     * Selected page index from 0 to 3; both the page callback and the next button write it.
     */
    private var currentPosition = 0
    private lateinit var indicator: List<View>

    override fun isImmersiveMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Order must match pager positions, because updateIndicators selects the view whose list
        // index equals currentPosition.
        indicator = arrayOf(mBinding.indicator0, mBinding.indicator1, mBinding.indicator2, mBinding.indicator3).toList()
        mBinding.viewPager.adapter = GuidePagerAdapter(this)
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateIndicators()
            }
        })
        mBinding.nextButton.setOnClickListener {
            // 3 is the last index of the four pages from getItemCount.
            if (currentPosition == 3) {
                AppSettings.setDoSomethingCount("guide", 1)
                quit()
            } else {
                // The pre-increment moves the field before the pager is told; for example, 1
                // becomes 2 and page 2 is shown, and onPageSelected then writes 2 again.
                mBinding.viewPager.currentItem = ++currentPosition
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        quit()
    }

    private fun quit() {
        requireVipThen {
            finish()
        }
    }

    private fun updateIndicators() {
        indicator.forEachIndexed { index, view ->
            view.isSelected = index == currentPosition
        }
    }

    class GuidePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * Must stay equal to the four indicator views and to the four titles and subtitles in
         * GuideFragment.
         */
        override fun getItemCount() = 4
        override fun createFragment(position: Int): Fragment {
            return GuideFragment.newInstance(FeatureFlags.passThrough(position))
        }
    }
}
