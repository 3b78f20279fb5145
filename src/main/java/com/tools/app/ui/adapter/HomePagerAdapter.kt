/*
 * Gives ViewPager2 one TilesFragment per tab title. Each fragment is told only its tab index
 * through its arguments, and it reads that tab's items from LanguageRegistry when its view is
 * built. Each page is a two-column grid of RecogAllAdapter tiles, and a PDF tile there opens the
 * scan camera.
 */
package com.tools.app.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tools.app.base.BaseFragment
import com.tools.app.common.LanguageRegistry
import com.tools.app.ui.ScanCameraActivity

/**
 * Pages of the home tabs, one per LanguageRegistry.tabTitles() entry; each page shows that tab's
 * recognition tiles.
 */
class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = LanguageRegistry.tabTitles().size

    /**
     * Only the position goes into the bundle, so a page restored by the fragment manager rebuilds
     * the same tiles from the registry.
     */
    override fun createFragment(position: Int): Fragment = TilesFragment().apply {
        arguments = Bundle().apply { putInt(KEY_TAB, position) }
    }

    /**
     * A nested class rather than an inner one, with a no-argument constructor, because the
     * fragment manager recreates fragments by reflection and cannot supply an outer instance.
     */
    class TilesFragment : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val adapter = RecogAllAdapter(requireActivity())
            // requireArguments() throws if the fragment was made without the bundle that
            // createFragment sets.
            adapter.setItems(LanguageRegistry.getHomeItems(requireArguments().getInt(KEY_TAB)))
            // A PDF tile opens the scan camera, whose pages make a PDF.
            adapter.setListener(object : RecogAllAdapter.OnPdfClickListener {
                override fun onPdfClick() = ScanCameraActivity.start(requireActivity())
            })
            return RecyclerView(requireContext()).apply {
                layoutManager = GridLayoutManager(context, 2)
                this.adapter = adapter
            }
        }
    }

    companion object {
        /**
         * Shared by the writer in createFragment and the reader in TilesFragment, so the two
         * cannot drift apart.
         */
        private const val KEY_TAB = "tab"
    }
}
