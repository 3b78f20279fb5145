/*
 * RecyclerView holder that runs the optional init block once, when the holder is constructed.
 */
package com.tools.app.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder(
    itemView: View, init: (() -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    init {
        init?.invoke()
    }
}
