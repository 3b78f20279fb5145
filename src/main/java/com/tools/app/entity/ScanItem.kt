package com.tools.app.entity

import androidx.annotation.DrawableRes

/**
 * A document-scan kind: its name, icon and how many pages (sides) it takes.
 */
data class ScanItem(
    val name: String,
    @DrawableRes val icon: Int,
    val count: Int
)
