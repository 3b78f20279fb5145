/*
 * Lays out image paths two per page. groupPaths splits the list into pairs. Each bound page loads
 * up to two images with Glide and draws the shared watermark text. setWaterMark stores the text
 * and rebinds every page.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import app.binding.ImageToPdfPageBinding

class PdfPageAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageToPdfPageBinding>>() {

    private val pages = arrayListOf<ArrayList<String>>()
    private var waterMark = ""

    /**
     * Null or empty input returns early and keeps the previous pages. Example: five paths become
     * [1,2], [3,4], [5]. This method does not notify the list itself.
     */
    fun groupPaths(paths: ArrayList<String>?) {
        if (paths == null || paths.isEmpty()) {
            return
        }
        pages.clear()
        val children = arrayListOf<String>()
        paths.forEach {
            when {
                children.size == 2 -> {
                    val newChildren = arrayListOf<String>()
                    // A copy is stored because children is cleared and reused for the next pair.
                    newChildren.addAll(children)
                    pages.add(newChildren)
                    children.clear()
                    children.add(it)
                }

                else -> {
                    children.add(it)
                }
            }
        }
        if (children.isNotEmpty()) {
            // The last page holds the leftover one or two paths, and the list itself is stored
            // since it is not reused.
            pages.add(children)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImageToPdfPageBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ImageToPdfPageBinding.inflate(layoutInflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageToPdfPageBinding>,
        position: Int
    ) {
        val binding = holder.binding
        val children = pages[position]
        // A page with one path hides image2 as INVISIBLE, which keeps its space in the layout.
        if (children.size >= 2) {
            binding.image2.isInvisible = false
            Glide.with(binding.image2).load(children[1]).into(binding.image2)
        } else {
            binding.image2.isInvisible = true
        }
        if (children.size >= 1) {
            binding.image1.isInvisible = false
            Glide.with(binding.image1).load(children[0]).into(binding.image1)
        } else {
            binding.image1.isInvisible = true
        }
        binding.pageView.setWaterMark(waterMark)
    }

    fun setWaterMark(str: String) {
        waterMark = str
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pages.size
    }

}
