/*
 * Lists animal recognition results using one view type. Position 0 is a header, positions 1 to n
 * show each result's name, a progress bar and its score, and the last position shows the first
 * result's description. Every branch of onBindViewHolder sets the visibility of all six views,
 * because a recycled row may previously have been any of the three kinds.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemImageRecogGeneralResultBinding
import app.document.AnimalResult

class ImageRecogResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>>() {

    /**
     * A private copy of the results. Changing it only through setItems keeps the row count and the
     * data in step.
     */
    private val items = ArrayList<AnimalResult>()

    /**
     * Same row plan as the dish list: header, one row per item, then a description row; 2 items
     * give 4 rows, none give 0.
     */
    override fun getItemCount(): Int {
        // With no results there is not even a header, so an empty list shows nothing at all.
        if (this.items.size == 0) {
            return 0;
        }
        return 2 + items.size
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows until
     * setItems is called again.
     */
    fun setItems(list: List<AnimalResult>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding> {
        val binding: ItemImageRecogGeneralResultBinding = ItemImageRecogGeneralResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>, position: Int) {
        val binding: ItemImageRecogGeneralResultBinding = holder.binding
        // The header hides the data views with INVISIBLE so they still take space, and shows the
        // separate header views instead.
        if (position == 0) {
            binding.name.visibility = View.INVISIBLE
            binding.stage.visibility = View.INVISIBLE
            binding.value.visibility = View.INVISIBLE
            binding.desc.visibility = View.GONE
            binding.headerName.visibility = View.VISIBLE;
            binding.headerValue.visibility = View.VISIBLE;
        } else {
            // The header takes row 0, so results start at index position - 1. index == items.size
            // marks the description row. For example, with 2 items, rows 1 and 2 map to indexes 0
            // and 1, and row 3 is the description.
            val index = position - 1
            if (index < items.size) {
                val item = items[index]
                // Falls back to name when displayName is null or empty.
                if (TextUtils.isEmpty(item.displayName)) {
                    binding.name.text = item.name
                } else {
                    binding.name.text = item.displayName
                }
                // Scales the score to the bar and truncates: 0.876 becomes 87.
                binding.stage.progress = (100 * item.score).toInt();
                // String.format uses the default locale. For example, 0.876 shows as "0.876", or
                // as "0,876" where a comma is the decimal mark.
                binding.value.setText(String.format("%.3f", item.score));
                binding.name.visibility = View.VISIBLE
                binding.stage.visibility = View.VISIBLE
                binding.value.visibility = View.VISIBLE
                binding.desc.visibility = View.GONE
                binding.headerName.visibility = View.GONE;
                binding.headerValue.visibility = View.GONE;
            } else {
                binding.name.visibility = View.GONE
                binding.stage.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.desc.visibility = View.VISIBLE
                binding.headerName.visibility = View.GONE;
                binding.headerValue.visibility = View.GONE;
                // Only the first item's info is used; a null info or description leaves just the
                // newline.
                binding.desc.text = '\n'.toString() + (items.get(0).info?.description ?: "")
            }
        }
    }
}
