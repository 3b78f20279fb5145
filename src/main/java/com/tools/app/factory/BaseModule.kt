package com.tools.app.factory

/**
 * The defaults describe a module with no items and no selection.
 */
open class BaseModule(mTag: String) {

    private val tag: String = mTag

    /**
     * Position is ignored, so every position maps to the same tag.
     */
    open fun getTagAt(position: Int): String {
        return tag
    }

    open fun getCount(): Int {
        return 0
    }

    open fun getSelectedIndices(): List<Int>? {
        return null
    }

    open fun isSelected(position: Int): Boolean {
        return false
    }

    open fun getTag(): String {
        return tag
    }

    fun getTagName(): String {
        return tag
    }
}
