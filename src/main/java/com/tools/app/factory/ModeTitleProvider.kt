/*
 * Supplies the mode tab titles and tags for the image recognition screen, indexed against
 * LanguageRegistry.tags(). When isSkinIV() is true it collapses to a single tab for the current
 * tag, so the start position is 0 and every position maps back to that tag.
 */
package com.tools.app.factory

import com.tools.app.common.LanguageRegistry
import com.tools.app.common.isSkinIV
import com.xagz.top.scanner.R

class ModeTitleProvider(mTag: String) : BaseModule(mTag) {

    /**
     * 当前标签在标签列表中的位置
     */
    override fun getStartPosition(): Int {
        if(isSkinIV())
            return 0
        return LanguageRegistry.tags().indexOf(getTagName())
    }

    override fun getModeTitles(): List<Int> {
        val list = listOf(
            R.string.image_recognition_title,
            R.string.title_image_recog_more_1,
            R.string.title_image_recog_more_2,
            R.string.title_image_recog_more_3,
            R.string.title_image_recog_more_4,
            R.string.title_image_recog_more_5,
            R.string.title_image_recog_more_6,
            R.string.title_image_recog_more_7)
        if(isSkinIV()) {
            // The single title is taken at the tag's index in LanguageRegistry.tags(), so the
            // title list and the tag list are read as parallel.
            return listOf(list[LanguageRegistry.tags().indexOf(getTagName())])
        }
        return list
    }

    override fun getTagAt(position: Int): String {
        if(isSkinIV()) {
            return getTagName()
        }
        return LanguageRegistry.tags()[position]
    }
}
