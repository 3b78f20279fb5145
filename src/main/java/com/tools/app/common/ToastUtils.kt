/*
 * Small stateless UI helpers: toasts on the application context, rounded clipping of a view, Glide
 * image loading and money formatting. Each call works only on its own arguments.
 */
package com.tools.app.common

import android.graphics.Bitmap
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.tools.app.AppContext

object ToastUtils {
    /**
     * The application context lets this run without an activity.
     */
    fun show(text: String) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show()
    }

    fun show(@StringRes res: Int) = show(AppContext.get().getString(res))

    /** Rounds the view's corners by [radius] dp. */
    fun setCornerRadius(view: View, radius: Float) {
        // Converts dp to px; for example, 8 dp at a density of 2.75 gives 22 px.
        val px = radius * view.resources.displayMetrics.density
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline reads the view's size each time it is asked for, so the rounding
                // follows later resizes.
                outline.setRoundRect(0, 0, view.width, view.height, px)
            }
        }
        view.clipToOutline = true
    }

    fun loadImage(
        view: ImageView, url: String?, @DrawableRes placeholder: Int = 0,
        transform: Transformation<Bitmap>? = null
    ) {
        // The same drawable is shown while loading and when loading fails.
        var request = Glide.with(view).load(url).placeholder(placeholder).error(placeholder)
        if (transform != null) request = request.transform(transform)
        request.into(view)
    }

    /**
     * The package-qualified name is needed here, because a bare formatMoney inside this object
     * would call this member itself.
     */
    fun formatMoney(cents: Long): String = com.tools.app.common.formatMoney(cents)
}
