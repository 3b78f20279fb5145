/*
 * Pages through images, one page per path string, each loaded by Glide into the page's image view.
 * The pager shows nothing until setImagePaths fills it.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.LayoutImagePagerItemBinding

class ImagePagerAdapter(
    private val context: Context
) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImagePagerItemBinding>>() {

    private var imagePaths: ArrayList<String> = ArrayList()

    /**
     * Copies the given paths into the adapter's own list, so later edits to the caller's list do
     * not reach the pager until this is called again.
     */
    fun setImagePaths(imagePaths: ArrayList<String>) {
        this.imagePaths.clear()
        this.imagePaths.addAll(imagePaths)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LayoutImagePagerItemBinding> {
        val binding = LayoutImagePagerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return imagePaths.size
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutImagePagerItemBinding>, position: Int) {
        with(holder) {
            // fitCenter scales the whole image to fit inside the view without cropping it.
            com.bumptech.glide.Glide.with(holder.binding.imageView).load(imagePaths[position])
                .fitCenter().into(binding.imageView)
        }

    }

}
