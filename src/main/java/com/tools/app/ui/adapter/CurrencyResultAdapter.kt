/*
 * Shows an ordered string map as a list of rows, with the key on the left and the value either as
 * plain text or in an edit field. setItems copies the given map into this adapter's own LinkedMap.
 * In edit mode, each field's watcher writes back into that copy, so getData returns the edited
 * values without a separate save step. Switching modes rebinds every row.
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
import org.apache.commons.collections4.map.LinkedMap

/**
 * One row per key/value pair, in map order. When editable, the value is an edit field whose text
 * is written back into the map that getData returns.
 */
class CurrencyResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemGeneralResultBinding>>() {

    /**
     * LinkedMap keeps insertion order and can look up a key by index. onBindViewHolder relies on
     * that to turn a row position into its key.
     */
    private val items = LinkedMap<String, String>()
    private var editable = false

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    fun setItems(map: LinkedMap<String, String>?) {
        items.clear()
        // putAll keeps the order of the source map, and a null map leaves the list empty.
        map?.let { items.putAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own map, not a copy. Callers see every edit, and the rows show a
     * caller's changes only after the next notify.
     */
    fun getData(): LinkedMap<String, String> = items

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemGeneralResultBinding> {
        val binding = ItemGeneralResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemGeneralResultBinding>, position: Int) {
        val key = items.get(position)
        val value = items[key] ?: ""
        val row = holder.binding
        row.index.text = key
        (row.content.tag as? TextWatcher)?.let { row.content.removeTextChangedListener(it) }
        if (editable) {
            row.headerContent.visibility = View.INVISIBLE
            row.content.visibility = View.VISIBLE
            // The value is set before the new watcher is attached, so loading it does not write
            // anything back into the map.
            row.content.setText(value)
            // The watcher is kept in the view's tag so the next bind of this view can find and
            // remove it.
            row.content.tag = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Each keystroke replaces the value under an existing key, so the row order in
                    // the LinkedMap does not change.
                    items[key] = s.toString()
                }
            }
            row.content.addTextChangedListener(row.content.tag as TextWatcher)
        } else {
            row.headerContent.visibility = View.VISIBLE
            row.content.visibility = View.INVISIBLE
            row.headerContent.text = value
        }
    }

    override fun getItemCount(): Int = items.size
}
