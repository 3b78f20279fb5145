/*
 * Sets up a four-column grid around CountAdapter, sizing each cell from the adapter's view type;
 * what a pick does is left to the adapter.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityChooseCountTypeBinding
import com.tools.app.base.BaseActivity
import com.tools.app.ui.adapter.CountAdapter

/**
 * Lists the kinds of objects that can be counted; a pick opens the camera with that kind's key.
 */
class ChooseCountTypeActivity : BaseActivity() {
    private val binding by lazy { ActivityChooseCountTypeBinding.inflate(layoutInflater) }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChooseCountTypeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        // Declared before the layout manager because the span lookup below reads its view types.
        val adapter = CountAdapter()
        // Section headers take a whole row, entries four to a row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View type 0 fills all 4 columns and any other type takes 1, so eight entries
                // after a header fill two rows.
                override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 0) 4 else 1
            }
        }
        binding.recyclerView.adapter = adapter
    }
}
