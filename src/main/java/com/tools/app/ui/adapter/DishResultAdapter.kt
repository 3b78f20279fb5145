/*
 * Shows dish recognition results as a table with three kinds of row: a header row of column
 * titles, one row per dish with name, score and calories, and a closing row with a description.
 * setItems replaces the list and redraws. getItemCount adds the two extra rows, and
 * onBindViewHolder picks each row's kind from its position alone.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ItemImageRecogDishResultBinding
import app.document.DishItem

class DishResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>>() {

    private val items = ArrayList<DishItem>()

    override fun getItemCount(): Int {
        // An empty list yields no rows at all, so neither the header nor the description row
        // appears.
        if (this.items.size == 0) {
            return 0;
        }
        // For 3 items this returns 5: the header at 0, dishes at 1 to 3, and the description at 4.
        return 2 + items.size
    }

    fun setItems(list: List<DishItem>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemImageRecogDishResultBinding> {
        val binding: ItemImageRecogDishResultBinding = ItemImageRecogDishResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>, position: Int) {
        val binding: ItemImageRecogDishResultBinding = holder.binding
        // One binding type serves all three row kinds, chosen only by position. Only the description
        // row hides the columns, so a reused row shows them again.
        binding.name.visibility = View.VISIBLE
        binding.calorie.visibility = View.VISIBLE
        binding.value.visibility = View.VISIBLE
        binding.desc.visibility = View.GONE
        if (position == 0) {
            binding.name.text = "名称"
            binding.value.text = "置信度"
            binding.calorie.text = "卡路里"
        } else {
            // index is one less than position because row 0 is the header, and it reaches
            // items.size only on the last row.
            val index = position - 1
            if (index < items.size) {
                val item = items[index]
                binding.name.text = item.name
                // Three decimals, so a score of 0.87654 shows as 0.877.
                binding.value.text = String.format("%.3f", item.score)
                binding.calorie.text = item.calorie + "大卡/100g"
            } else {
                binding.name.visibility = View.GONE
                binding.calorie.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.desc.visibility = View.VISIBLE
                // The description comes only from the first dish, whatever else the list holds,
                // with a newline in front.
                binding.desc.text = '\n'.toString() + items.get(0).info?.description
            }
        }
    }
}
