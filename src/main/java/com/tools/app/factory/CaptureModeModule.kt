/*
 * Defines a capture module with two modes that share one tag and starts on position 0, the single
 * mode, with position 1 as the multi mode.
 */
package com.tools.app.factory

import com.xagz.top.scanner.R

open class CaptureModeModule(mTag: String) : BaseModule(mTag) {

    /**
     * Both entries are the module's own tag, one per mode title, so getTagAt throws
     * IndexOutOfBoundsException for any position other than 0 or 1.
     */
    private val modeTags = listOf(mTag, mTag)

    override fun getStartPosition(): Int {
        return 0
    }

    override fun getTagAt(position: Int): String {
        return modeTags[position]
    }

    override fun getModeTitles(): List<Int> {
        return listOf(R.string.title_more_0, R.string.capture_mode_multi)
    }

    override fun isMultiCapture(position: Int): Boolean {
        // Only position 1, the multi mode, takes several pictures.
        return position == 1
    }
}
