package com.tools.app.factory

open class SingleTabModule(mTag: String) : CountModeModule(mTag) {

    override fun getTitle(i: Int): String {
        // Every position gets the same title, the module's tag.
        return getTag()
    }

    override fun getTabTitleResIds(): MutableList<Int>? {
        return null
    }

    override fun getDefaultPosition(): Int {
        return 0
    }
}
