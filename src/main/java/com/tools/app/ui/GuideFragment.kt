/*
 * Renders one intro page whose index, passed through newInstance arguments, picks a title, a
 * subtitle and an animation asset folder. onCreate reads the arguments, bindPage runs once the
 * view exists, and every resume restarts the animation.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tools.app.base.BaseFragment
import com.xagz.top.scanner.R
import app.binding.FragmentGuideBinding

class GuideFragment : BaseFragment() {

    /**
     * Inflated once per instance, so onCreateView returns the same root each time it is called.
     */
    private val binding by lazy {
        FragmentGuideBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private var pageIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the page stays 0. The value must lie in 0..3, because bindPage indexes
        // the four-entry lists with it.
        arguments?.let { pageIndex = it.getInt(PARAM_INDEX, 0) }
    }

    override fun onResume() {
        super.onResume()
        binding.animationView.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPage()
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int): GuideFragment {
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_INDEX, index)
            fragment.arguments = bundle
            return fragment
        }

        private const val PARAM_INDEX = "param_index"

        private val titles = listOf(
            R.string.guide_title_1,
            R.string.guide_title_2,
            R.string.guide_title_3,
            R.string.guide_title_4
        )

        private val subtitles = listOf(
            R.string.guide_subtitle_1,
            R.string.guide_subtitle_2,
            R.string.guide_subtitle_3,
            R.string.guide_subtitle_4
        )
    }

    private fun bindPage() {
        // For index 2 this gives "guide_2/images" for the images and "guide_2/data.json" for the
        // animation.
        val folderName = "guide_$pageIndex"
        binding.animationView.setImageAssetsFolder("$folderName/images")
        binding.animationView.setAnimation("$folderName/data.json")
        // Zero repeats plays the animation once per start, and onResume starts it again.
        binding.animationView.repeatCount = 0

        binding.titleView.setText(titles[pageIndex])
        binding.subtitleView.setText(subtitles[pageIndex])
    }
}
