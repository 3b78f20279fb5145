/*
 * Shows a row of capture modes, each given as a string resource id, and marks the one at a stored
 * index as selected and bold. setValues replaces the list and redraws it. A click passes the row's
 * root view and position to the listener. The highlight moves only when setSelectedPosition is
 * followed by a rebind, because that call only stores the index.
 */
package com.tools.app.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemCaptureModeBinding

class CaptureModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureModeBinding>>() {

    private var selectedPosition = 0
    /**
     * Root of the row most recently bound at selectedPosition; it stays null until such a row is
     * bound.
     */
    var selectedView: View? = null
        private set
    private val values: MutableList<Int> = mutableListOf()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    fun setValues(list: List<Int>){
        values.clear()
        values.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCaptureModeBinding> {
        return BaseViewHolderWithBinding<ItemCaptureModeBinding>(
            ItemCaptureModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemCaptureModeBinding>, position: Int) {
        val textRes = values[position]
        holder.binding.run {
            // This is the Int overload, so textRes is a string resource id, not text.
            mode.setText(textRes)
            mode.isSelected = position == selectedPosition

            if (position == selectedPosition) {
                selectedView = root
            }
            if (mode.isSelected) {
                mode.typeface = Typeface.DEFAULT_BOLD
            } else {
                mode.typeface = Typeface.DEFAULT
            }

            root.setOnClickListener {
                listener?.onItemClick(root, position)
            }
        }
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        listener = l
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
