/*
 * Builds its whole screen in code as a four-column grid RecyclerView. Its HomeMoreAdapter is
 * filled once, with LanguageRegistry.getHomeItems(0), when the view is created, and there is no
 * layout file and no later refresh.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseFragment
import com.tools.app.common.LanguageRegistry
import com.tools.app.ui.adapter.HomeMoreAdapter

/**
 * Skin III "more items" page shown in place of the home page by OcrHomeSkinIIIFragment.
 */
class OcrMoreItemsSkinIIIFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).apply {
        layoutManager = GridLayoutManager(inflater.context, 4)
        // requireActivity() is called inside onCreateView, so the fragment must already be
        // attached here. The items are set before the adapter is attached, so the first layout
        // pass already shows them.
        adapter = HomeMoreAdapter(requireActivity()).apply { setItems(LanguageRegistry.getHomeItems(0)) }
    }
}
