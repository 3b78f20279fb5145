/*
 * Shows a fixed list of counting entries grouped under three headers in a RecyclerView, and opens
 * the OCR camera when an entry is tapped. The items list holds headers and entries together in
 * display order. getItemViewType reads each item's type so onCreateViewHolder can pick the header
 * or entry layout, and onBindViewHolder then dispatches on the holder class. On tap, the entry's
 * title resource is looked up in CountConfig's title list, and the key at the same index in
 * CountConfig's key list is passed to OcrCameraActivity.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCountBinding
import app.binding.ItemHeaderBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.factory.CountConfig
import com.tools.app.ui.OcrCameraActivity
import com.xagz.top.scanner.R

class CountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes stored in each CountItem. getItemViewType returns them, and
     * onCreateViewHolder compares only against headerViewType, so any other value gets the entry
     * layout.
     */
    private val headerViewType = 0
    private val itemType = 1

    /**
     * Display order is list order: header 0 with eight entries, header 1 with four, and header 2
     * with five, 20 rows in all. Headers leave iconRes at its default 0 because HeaderViewHolder
     * never reads it.
     */
    private val items = arrayListOf<CountItem>(
        CountItem(headerViewType, R.string.title_count_0),
        CountItem(itemType, R.string.title_count_type_0_1, R.drawable.ic_count_0_1),
        CountItem(itemType, R.string.title_count_type_0_2, R.drawable.ic_count_0_2),
        CountItem(itemType, R.string.title_count_type_0_3, R.drawable.ic_count_0_3),
        CountItem(itemType, R.string.title_count_type_0_4, R.drawable.ic_count_0_4),
        CountItem(itemType, R.string.title_count_type_0_5, R.drawable.ic_count_0_5),
        CountItem(itemType, R.string.title_count_type_0_6, R.drawable.ic_count_0_6),
        CountItem(itemType, R.string.title_count_type_0_7, R.drawable.ic_count_0_7),
        CountItem(itemType, R.string.title_count_type_0_8, R.drawable.ic_count_0_8),
        CountItem(headerViewType, R.string.title_count_1),
        CountItem(itemType, R.string.title_count_type_1_1, R.drawable.ic_count_1_1),
        CountItem(itemType, R.string.title_count_type_1_2, R.drawable.ic_count_1_2),
        CountItem(itemType, R.string.title_count_type_1_3, R.drawable.ic_count_1_3),
        CountItem(itemType, R.string.title_count_type_1_4, R.drawable.ic_count_1_4),
        CountItem(headerViewType, R.string.title_count_2),
        CountItem(itemType, R.string.title_count_type_2_1, R.drawable.ic_count_2_1),
        CountItem(itemType, R.string.title_count_type_2_2, R.drawable.ic_count_2_2),
        CountItem(itemType, R.string.title_count_type_2_3, R.drawable.ic_count_2_3),
        CountItem(itemType, R.string.title_count_type_2_4, R.drawable.ic_count_2_4),
        CountItem(itemType, R.string.title_count_type_2_5, R.drawable.ic_count_2_5)
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen by onCreateViewHolder from the same item's type, so each
        // branch receives the kind of item it expects.
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position])
            is CountViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = ItemCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CountViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * One row of the fixed list; type decides the layout, and iconRes is read only by
     * CountViewHolder.
     */
    class CountItem(val type: Int, val titleRes: Int, val iconRes: Int = 0)

    inner class HeaderViewHolder(
        binding: ItemHeaderBinding,
        block: ((ItemHeaderBinding) -> Unit)? = null
    ) : BaseViewHolderWithBinding<ItemHeaderBinding>(binding, block) {
        fun bind(item: CountItem) {
            binding.title.text = binding.title.context.getString(item.titleRes)
        }
    }

    inner class CountViewHolder(
        binding: ItemCountBinding,
        block: ((ItemCountBinding) -> Unit)? = null
    ) : BaseViewHolderWithBinding<ItemCountBinding>(binding, block) {
        fun bind(item: CountItem) {
            binding.icon.setImageResource(item.iconRes)
            binding.title.text = binding.title.context.getString(item.titleRes)
            // The listener is replaced on every bind, so a recycled view always opens the item it
            // currently shows.
            binding.root.setOnClickListener { openOcrFromItem(item, it) }
        }

        private fun openOcrFromItem(item: CountItem, view: View) {
            // The OCR key sits at the same index as the item's title in the config lists
            val index = CountConfig.getTitleResIds().indexOf(item.titleRes)
            // If the title is the third entry of getTitleResIds, the third entry of getJsKeys is
            // the key passed to the camera screen.
            OcrCameraActivity.toOcrCameraActivity(view.context, CountConfig.getJsKeys()[index])
        }
    }
}
