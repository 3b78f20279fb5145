/*
 * Paints a text as a faint, tiled, slanted pattern over a ConstraintLayout's children.
 * setWaterMark stores the text and asks for a redraw, and dispatchDraw draws the children first,
 * so the tiles lie on top.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A page (or an overlay) that draws its watermark text tiled and slanted over its children. An
 * empty text draws nothing.
 */
class ScanWaterMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var waterMark = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33000000
        textSize = 14 * resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
    }

    fun setWaterMark(text: String) {
        waterMark = text
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (waterMark.isEmpty()) return
        // Tiles are one text width plus three text sizes apart across, and six text sizes apart
        // down. At density 3 the text size is 42 px, so rows are 252 px apart and columns are the
        // measured width plus 126 px apart.
        val stepX = paint.measureText(waterMark) + paint.textSize * 3
        val stepY = paint.textSize * 6
        canvas.save()
        // The canvas is turned 30 degrees counter-clockwise about the centre. The loops therefore
        // run one view size past each edge on both axes, so the turned corners are still covered.
        canvas.rotate(-30f, width / 2f, height / 2f)
        var y = -height.toFloat()
        while (y < height * 2) {
            var x = -width.toFloat()
            while (x < width * 2) {
                canvas.drawText(waterMark, x, y, paint)
                x += stepX
            }
            y += stepY
        }
        canvas.restore()
    }
}
