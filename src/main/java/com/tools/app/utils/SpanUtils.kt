/*
 * Chains text pieces and their styles into one SpannableStringBuilder. append marks where the new
 * piece starts, and each style setter spans from that mark to the current end. create returns the
 * builder and, when a TextView was given, also sets the builder as its text.
 */
package com.tools.app.utils

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.widget.TextView

/**
 * Builds styled text: each setter styles the text appended last. create() also puts the text on
 * the TextView given to with().
 */
class SpanUtils(private val textView: TextView? = null) {
    private val builder = SpannableStringBuilder()
    /**
     * Start of the piece appended last; every style setter covers from here to the builder's end.
     */
    private var lastStart = 0

    fun append(text: CharSequence): SpanUtils {
        lastStart = builder.length
        builder.append(text)
        return this
    }

    fun setFontSize(size: Int, isSp: Boolean = false): SpanUtils {
        // With isSp the size is scaled by the system density and font scale, so 14 sp at density 2
        // and font scale 1 gives 28 px. Otherwise the size is taken as pixels.
        val px = if (isSp) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, size.toFloat(), Resources.getSystem().displayMetrics
        ).toInt() else size
        return setSpan(AbsoluteSizeSpan(px))
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        // A clickable span reacts to taps only when its TextView has a link movement method, so
        // the method is set when the span is added.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        return setSpan(span)
    }

    fun create(): SpannableStringBuilder {
        textView?.text = builder
        return builder
    }

    private fun setSpan(span: Any): SpanUtils {
        // Exclusive at both ends, so text appended later does not take on this style.
        builder.setSpan(span, lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        fun with(textView: TextView) = SpanUtils(textView)
    }
}
