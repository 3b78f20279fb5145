/*
 * Puts the skin V home tab into one RecyclerView. A ConcatAdapter joins four adapters in a fixed
 * order: the banner row, the entry panel, the placeholder title and the more-items grid, all on a
 * four-column grid. The span lookup depends on that order: it gives the first three positions the
 * full width and gives every later tile one column.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.OcrFragmentBinding
import com.tools.app.base.BaseFragment
import com.tools.app.common.LanguageRegistry
import com.tools.app.ui.adapter.BannerVAdapter
import com.tools.app.ui.adapter.HomeMore5Adapter
import com.tools.app.ui.adapter.OcrHomeAdapter
import com.tools.app.ui.adapter.PlaceholderAdapter
import com.xagz.top.scanner.R

/**
 * Skin V home tab: banner, entry panel, "more" title and the more-items grid in one list.
 */
class OcrVFragment : BaseFragment() {
    /**
     * Created lazily from the fragment's layoutInflater the first time onCreateView asks for the
     * root. After that, the same binding object is held for as long as the fragment lives.
     */
    private val binding by lazy { OcrFragmentBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bannerAdapter = BannerVAdapter(requireActivity())
        bannerAdapter.setImages(listOf(R.drawable.img_banner1_v, R.drawable.img_banner2_v, R.drawable.img_banner3_v))
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            // The banner, the entry panel and the title take a whole row each.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Positions 0, 1 and 2 get all 4 spans. Position 3, the first more-item, gets 1
                // span, so four tiles share each row from there on.
                override fun getSpanSize(position: Int) = if (position < 3) 4 else 1
            }
        }
        // The order of the adapters below fixes which positions the span lookup treats as
        // full-width rows. Adding or moving an adapter ahead of the grid also means changing the 3
        // in getSpanSize.
        binding.recyclerView.adapter = ConcatAdapter(
            bannerAdapter,
            OcrHomeAdapter(requireActivity()),
            PlaceholderAdapter(),
            HomeMore5Adapter(requireActivity()).apply { setItems(LanguageRegistry.getHomeItems(0), 0, 4) }
        )
    }
}
