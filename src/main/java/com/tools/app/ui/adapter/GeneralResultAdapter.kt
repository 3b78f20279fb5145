/*
 * Shows a list of strings as an editable two-column table in a RecyclerView, with one fixed header
 * row above the data. setItems replaces the backing list, and each data row's EditText writes
 * edits straight back into that list through a TextWatcher. getItems hands out the same list, so a
 * caller reads the edited values.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGeneralResultBinding
import com.tools.app.base.BaseViewHolderWithBinding

class GeneralResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemGeneralResultBinding>>() {

    private val items = mutableListOf<String>()

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so it already holds any edits made since the last
     * setItems.
     */
    fun getItems(): MutableList<String> = items

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemGeneralResultBinding> {
        val binding = ItemGeneralResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemGeneralResultBinding>, position: Int) {
        // Row 0 is the header; data rows are shifted by one
        val sn = if (position == 0) "序号" else position
        // Position 3, for example, shows the number 3 and the text items[2].
        val desc = if (position == 0) "内容" else items[position - 1]

        val binding = holder.binding
        binding.index.text = sn.toString()
        // The header shows its label in headerContent and hides content with INVISIBLE, which
        // keeps its space, so both row kinds lay out the same.
        if (position == 0) {
            binding.headerContent.text = desc
            binding.headerContent.visibility = View.VISIBLE
            binding.content.visibility = View.INVISIBLE
        } else {
            binding.headerContent.visibility = View.INVISIBLE
            binding.content.visibility = View.VISIBLE
            // The watcher of the row this view showed before goes first, so setText leaves that
            // row's line alone.
            binding.content.removeTextChangedListener(binding.content.tag as TextWatcher?)
            binding.content.setText(desc)

            // Captured at bind time so the watcher writes into the row this view shows now. It is
            // kept in the view's tag so the next bind can remove it.
            val dataIndex = position - 1
            binding.content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    items[dataIndex] = s.toString()
                }
            }.also { binding.content.tag = it })
        }
    }

    /**
     * One extra row for the header, so an empty list still shows the header.
     */
    override fun getItemCount(): Int = items.size + 1
}
