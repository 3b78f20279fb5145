/*
 * Shows one row per original picture, with its translated image below it. setData replaces both
 * lists and refreshes the whole list. onBindViewHolder loads each pair through
 * ToastUtils.loadImage and shows the translated image only when translations were kept. Tapping a
 * row toggles that translated image.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutPicTransImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ToastUtils

class PicTransResultAdapter2(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {
    /**
     * These two lists run in parallel: translations is either empty or the same size as originals,
     * so translations[position] is in range whenever it is not empty.
     */
    private val originals = arrayListOf<String>()
    private val translations = ArrayList<String>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        return BaseViewHolderWithBinding(
            LayoutPicTransImageResultItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return originals.size
    }

    private fun onItemClick(
        binding: LayoutPicTransImageResultItemBinding
    ) {//点击再展示图片
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so the toggle only
        // ever switches between VISIBLE and GONE.
        if (binding.image.visibility == View.VISIBLE)
            binding.image.visibility = View.GONE
        else
            binding.image.visibility = View.VISIBLE
    }

    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null
    private var selectedPosition: Int = 0
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>,
        position: Int
    ) {
        // Holders are not recycled, so each bound row keeps its own view state, such as a toggled
        // image.
        holder.setIsRecyclable(false)
        val binding = holder.binding
        ToastUtils.loadImage(binding.original, originals[position])
        if (!translations.isEmpty()) {
            binding.image.visibility = View.VISIBLE
            ToastUtils.loadImage(binding.image, translations[position])
        } else {
            binding.image.visibility = View.GONE
        }
        binding.root.setOnClickListener {
            onItemClick(binding)
        }
        // selectedPosition starts at 0, so the holder bound for the first row is the one kept in
        // selectedHolder.
        if (position == selectedPosition) {
            this.selectedHolder = holder
        }
    }

    // Translations are only kept when they pair up one to one with the originals
    fun setData(original: ArrayList<String>, translation: ArrayList<String> = ArrayList()) {
        originals.clear()
        originals.addAll(original)
        this.translations.clear()
        // For example, 3 originals with 2 translations leave translations empty, and every row
        // then hides its image.
        this.translations.addAll(if (translation.size == original.size) translation else arrayListOf())
        notifyDataSetChanged()
    }
}
