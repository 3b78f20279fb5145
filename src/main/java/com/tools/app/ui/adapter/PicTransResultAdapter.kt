/*
 * Shows picture-translation results, with each cell loading an original and a translated image
 * from two parallel string lists. Tapping a cell or calling toggleSelectedImage shows or hides
 * that cell's translated image. onBindViewHolder stores each holder by position in holderMap and
 * keeps the one at selectedPosition. setSelectedPosition looks the new position up in that map, so
 * toggleSelectedImage acts on the most recently bound holder for that position.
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

class PicTransResultAdapter(private val context: Context? = null) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {
    private val originals: ArrayList<String> = arrayListOf()
    private val translations: ArrayList<String> = arrayListOf()
    private var selectedPosition = 0
    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null
    /**
     * Filled only by onBindViewHolder, so a position that has never been bound has no entry.
     */
    private val holderMap = linkedMapOf<Int, BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>()

    fun setData(original: ArrayList<String>, translation: ArrayList<String>) {
        originals.clear()
        translations.clear()

        originals.addAll(original)
        translations.addAll(translation)

        notifyDataSetChanged()
    }

    /**
     * Returns the translated image's new state: true when it is now visible, false when it is
     * hidden or no holder is selected.
     */
    fun toggleSelectedImage(): Boolean {
        return selectedHolder?.let {
            toggleImage(it.binding)
        } ?: run {
            false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {

        val binding = LayoutPicTransImageResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        // The count follows translations, so originals needs at least as many entries, or binding
        // throws IndexOutOfBoundsException.
        return translations.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>,
        position: Int
    ) {
        holder.setIsRecyclable(false)

        val binding = holder.binding

        ToastUtils.loadImage(binding.original, originals[position])
        ToastUtils.loadImage(binding.image, translations[position])

        binding.root.setOnClickListener {
            toggleImage(binding)
        }

        holderMap[position] = holder
        if (position == selectedPosition) {
            selectedHolder = holder
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // If the position has not been bound yet, selectedHolder is null until onBindViewHolder
        // binds it and sets it because the positions match.
        selectedHolder = holderMap[position]
    }

    /**
     * Flips the visibility of the translated image only; INVISIBLE counts as hidden and becomes
     * VISIBLE.
     */
    private fun toggleImage(binding: LayoutPicTransImageResultItemBinding): Boolean {
        if (binding.image.visibility == View.VISIBLE) {
            binding.image.visibility = View.GONE
            return false
        } else {
            binding.image.visibility = View.VISIBLE
            return true
        }
    }
}
