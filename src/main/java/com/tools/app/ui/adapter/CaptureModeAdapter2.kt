/*
 * Lists capture modes as text rows whose labels come from string resource ids, showing the row at
 * selectedPosition in bold. Clicks are only passed to OnModeClickListener with the row view and
 * position; the adapter never changes its own selection. The caller calls setSelectedPosition and
 * then refreshes, so bind restyles the rows and records the new selectedView.
 */
package com.tools.app.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCaptureMode5Binding
import com.tools.app.base.BaseViewHolderWithBinding

class CaptureModeAdapter2 :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureMode5Binding>>() {

    private val modes = mutableListOf<Int>()
    private var listener: OnModeClickListener? = null
    private var selectedPosition = 0
    /**
     * Root view of the row last bound at selectedPosition. It is set only during bind, so it stays
     * null until that row has been bound.
     */
    private var selectedView: View? = null
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCaptureMode5Binding>,
        position: Int
    ) {
        val mode = modes[position]
        val binding = holder.binding;
        binding.mode.setText(mode);
        binding.mode.isSelected = (position == selectedPosition)
        if (position == selectedPosition) {
            selectedView = binding.root;
        }
        if (binding.mode.isSelected) {
            binding.mode.typeface = Typeface.DEFAULT_BOLD;
        } else {
            binding.mode.typeface = Typeface.DEFAULT;
        }
        // The position is captured at bind time. setModes refreshes every row, so the captured
        // positions follow a new list.
        binding.root.setOnClickListener { onModeItemClick(binding, position, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCaptureMode5Binding> {
        return BaseViewHolderWithBinding(
            ItemCaptureMode5Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        );
    }

    override fun getItemCount(): Int {
        return modes.size;
    }


    private fun onModeItemClick(
        binding: ItemCaptureMode5Binding,
        position: Int,
        view: View
    ) {
        listener?.onModeClick(binding.root, position);
    }

    fun setModes(list: List<Int>) {
        this.modes.clear();
        this.modes.addAll(list);
        notifyDataSetChanged();
    }

    fun setOnModeClickListener(listener: OnModeClickListener) {
        this.listener = listener
    }

    /**
     * This does not notify, so rows keep their old bold state until they are bound again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun getSelectedView(): View? {
        return selectedView
    }

    interface OnModeClickListener {

        fun onModeClick(target: View, pos: Int)

    }
}
