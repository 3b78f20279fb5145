package com.tools.app.factory

open class SingleTabModule(mTag: String) : CountModeModule(mTag) {

    override fun getModeTag(position: Int): String {
        // Every position gets the same tag, the module's own.
        return getTag()
    }

    override fun getTabTitleResIds(): MutableList<Int>? {
        return null
    }

    override fun getDefaultPosition(): Int {
        return 0
    }
}
