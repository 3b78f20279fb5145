package com.tools.app.factory

/**
 * 判断 tag 是否在 CountConfig 的键列表中
 */
fun isCountTag(tag: String): Boolean {
    // This is an exact, case-sensitive membership test against CountConfig.jsKeys.
    return CountConfig.getJsKeys().contains(tag)
}
