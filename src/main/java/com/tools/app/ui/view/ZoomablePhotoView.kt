/*
 * Extends PhotoView so that the parent may take over a drag at the image edge only during
 * single-finger moves. Every constructor starts with edge interception off, and dispatchTouchEvent
 * resets the flag for each event before handing it to PhotoView.
 */
package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.Keep
import com.github.chrisbanes.photoview.PhotoView
import com.tools.app.utils.LogUtils

@Keep
class ZoomablePhotoView : PhotoView {


    constructor(context: Context) : super(context) {
        setAllowParentInterceptOnEdge(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAllowParentInterceptOnEdge(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAllowParentInterceptOnEdge(false)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        LogUtils.log("pointerCount:${event.pointerCount} and action:${event.action}")
        // A press or exactly two pointers keeps the parent out; any other count, including three,
        // lets it intercept at the edge.
        if (event.pointerCount == 2 || event.action == MotionEvent.ACTION_DOWN) {
            LogUtils.log("parent.requestDisallowInterceptTouchEvent(true)")
            setAllowParentInterceptOnEdge(false)
        } else {
            LogUtils.log("parent.requestDisallowInterceptTouchEvent(false)")
            setAllowParentInterceptOnEdge(true)
        }
        return super.dispatchTouchEvent(event)
    }
}
