/*
 * Builds its view in code as a two-column RecyclerView, whose adapter is filled with
 * LanguageRegistry.getHomeItems(1).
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
import com.tools.app.ui.adapter.RecogAllAdapter

/**
 * Image recognition tab (default skin and skin V): the grid of recognition tiles.
 */
class ImageRecogFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).apply {
        layoutManager = GridLayoutManager(inflater.context, 2)
        // The items are read once each time the view is created, and nothing here reloads them.
        adapter = RecogAllAdapter(requireActivity()).apply { setItems(LanguageRegistry.getHomeItems(1)) }
    }
}
