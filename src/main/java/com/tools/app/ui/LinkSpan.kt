/*
 * Draws link text in the given colour without an underline. On tap, a non-empty tag opens that
 * page through PaySdk's page config.
 */
package com.tools.app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.tools.pay.PaySdk

/**
 * Coloured link text that opens the agreement page named by [tag] ("" only colours).
 */
class LinkSpan(private val tag: String, @ColorInt private val color: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (tag.isNotEmpty()) PaySdk.config.pageConfig.openPage(tag)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The theme's link colour is not applied because super is not called.
        ds.color = color
        ds.isUnderlineText = false
    }
}
