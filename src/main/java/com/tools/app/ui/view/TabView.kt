/*
 * Builds a vertical tab in code: a 24 dp icon above an 11 sp title. bind fills both from
 * resources, and setTabSelected sets the layout's selected state, which a ViewGroup passes on to
 * its children, so state lists on the icon and the title follow it.
 */
package com.tools.app.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tools.app.common.dp

/**
 * A bottom-bar tab: an icon over a title. Selecting the tab selects both, so state-list icons and
 * the title colour follow it.
 */
class TabView(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context)
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        title.textSize = 11f
        title.gravity = Gravity.CENTER
        // A colour list uses the first state set that matches, and the empty set matches any
        // state. The selected entry comes first, so the title is black when selected and gray
        // otherwise.
        title.setTextColor(
            ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(Color.BLACK, Color.GRAY))
        )
        addView(icon, LayoutParams(24.dp, 24.dp))
        addView(title)
    }

    fun bind(@StringRes titleRes: Int, @DrawableRes iconRes: Int) {
        title.setText(titleRes)
        icon.setImageResource(iconRes)
    }

    fun setTabSelected(selected: Boolean) {
        isSelected = selected
    }
}
