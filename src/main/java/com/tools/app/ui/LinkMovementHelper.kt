/*
 * Extends LinkMovementMethod, which selects a link's text while it is pressed and clicks it on
 * release. Clearing the selection on release removes that highlight.
 */
package com.tools.app.ui

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** Makes links in a text tappable without leaving the tapped link highlighted. */
class LinkMovementHelper : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_UP) Selection.removeSelection(buffer)
        return handled
    }

    companion object {
        /**
         * Keeps no state of its own, so one instance serves every TextView.
         */
        private val instance = LinkMovementHelper()

        fun getInstance(): MovementMethod = instance
    }
}
