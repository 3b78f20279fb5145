/*
 * Puts a 48 dp back control into a FrameLayout bar; a tap calls onBackPressed on the hosting
 * Activity.
 */
package com.tools.app.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.tools.app.common.dp

/**
 * A screen's top bar: its back control leaves the screen as the system back does.
 */
class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val back = TextView(context)
        back.text = "<"
        back.textSize = 18f
        back.gravity = Gravity.CENTER
        // When the view's context is not an Activity itself, for example a wrapper around one, the
        // tap does nothing.
        back.setOnClickListener { (context as? Activity)?.onBackPressed() }
        addView(back, LayoutParams(48.dp, 48.dp))
    }
}
