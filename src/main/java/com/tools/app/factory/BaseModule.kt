package com.tools.app.factory

/**
 * The defaults describe a tag with no mode list: it starts at position 0 and takes one picture
 * at a time.
 */
open class BaseModule(mTag: String) {

    private val tag: String = mTag

    /**
     * Position is ignored, so every position maps to the same tag.
     */
    open fun getTagAt(position: Int): String {
        return tag
    }

    open fun getStartPosition(): Int {
        return 0
    }

    open fun getModeTitles(): List<Int>? {
        return null
    }

    open fun isMultiCapture(position: Int): Boolean {
        return false
    }

    open fun getTag(): String {
        return tag
    }

    fun getTagName(): String {
        return tag
    }
}
