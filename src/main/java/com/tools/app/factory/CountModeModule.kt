/*
 * Maps tab positions to count tags and title resources from CountConfig. The overrides route the
 * base class's hooks through open methods that a subclass can replace.
 */
package com.tools.app.factory

/**
 * Camera modes of the counting tags: one mode per count type of CountConfig, starting at the
 * tag's own type. Subclasses give other tabs.
 */
open class CountModeModule(mTag: String) : BaseModule(mTag) {

    open fun getModeTag(position: Int): String = CountConfig.getJsKeys()[position]

    open fun getTabTitleResIds(): MutableList<Int>? = CountConfig.getTitleResIds().toMutableList()

    /**
     * Returns -1 when the tag is not one of CountConfig's keys.
     */
    open fun getDefaultPosition(): Int = CountConfig.getJsKeys().indexOf(getTag())

    override fun getTagAt(position: Int): String = getModeTag(position)

    override fun getStartPosition(): Int = getDefaultPosition()

    override fun getModeTitles(): List<Int>? = getTabTitleResIds()
}
