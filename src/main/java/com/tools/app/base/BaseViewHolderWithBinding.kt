package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * A row holder that keeps the row's binding. block, when given, runs on the binding while the
 * holder is built.
 */
open class BaseViewHolderWithBinding<T : ViewBinding>(
    val binding: T, block: ((T) -> Unit)? = null
) : ItemViewHolder(binding.root, { block?.invoke(binding) })
