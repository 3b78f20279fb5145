package com.tools.app.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A home tile: its picture, title and subtitle resources, and the tag its tap opens.
 */
data class OcrHomeItem(
    val tag: String,
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val subTitle: Int
)
