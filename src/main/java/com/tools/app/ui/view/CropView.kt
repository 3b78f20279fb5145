/*
 * Keeps four corner points in bitmap pixel coordinates and draws them on screen by mapping them
 * through bitmapMatrix. Drawing dims everything outside the shape, outlines it and marks each
 * corner. A touch near a corner starts a drag. Each move maps the finger back into bitmap space
 * through the inverse matrix, clamps it to the bitmap, stores a new point array, and reports the
 * points and their bounding Rect to the callback. Nothing is drawn or handled until crop is on and
 * a non-zero bitmap size has been given.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Crop overlay over an image page: shows the four crop corners (in bitmap pixels, mapped through
 * the image's display matrix) and lets each corner be dragged while crop is on.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CropRectCallback {
        fun onCropRect(rect: Rect, points: Array<Point>)
    }

    private var cropState = false
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    /**
     * Used only by setBitmapMatrix to fit an identity matrix. Zero means the view's own width or
     * height is used instead.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0
    /**
     * The path is drawn in array order, so a given array must list the corners around the shape,
     * as the default does: top-left, top-right, bottom-right, bottom-left.
     */
    private var points: Array<Point>? = null
    private val bitmapMatrix = Matrix()
    private var callback: CropRectCallback? = null
    /**
     * -1 while no corner is held. Otherwise it is the 0 to 3 index of the corner being dragged.
     */
    private var dragIndex = -1
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3D7BFF")
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val maskPaint = Paint().apply { color = 0x80000000.toInt() }

    fun setCropState(crop: Boolean) {
        cropState = crop
        // GONE while crop is off, so the view takes up no space and receives no touches.
        visibility = if (crop) VISIBLE else GONE
        invalidate()
    }

    /**
     * Keeps only the width and height, not the bitmap itself.
     */
    fun setBitmap(bitmap: Bitmap) {
        setBitmapSize(bitmap.width, bitmap.height)
    }

    fun setBitmapSize(width: Int, height: Int) {
        bitmapWidth = width
        bitmapHeight = height
    }

    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    /**
     * Null means the whole bitmap until a corner is dragged.
     */
    fun setCropPoints(points: Array<Point>?) {
        // The given array is stored as is. A drag replaces it with a new array instead of changing
        // it, so the caller's array and Points are never modified.
        this.points = points
        invalidate()
    }

    /**
     * An identity matrix (image not laid out yet) is replaced by fitting the bitmap into the
     * canvas size, or into this view when no canvas size was given.
     */
    fun setBitmapMatrix(matrix: Matrix) {
        bitmapMatrix.set(matrix)
        // The fallback needs the bitmap size, so setBitmapSize or setBitmap must come first. For
        // example, a 1000x2000 bitmap fitted into 500x500 with CENTER is scaled by 0.25 to 250x500
        // and shifted 125 px to the right.
        if (matrix.isIdentity && bitmapWidth * bitmapHeight != 0) {
            val w = if (canvasWidth > 0) canvasWidth else width
            val h = if (canvasHeight > 0) canvasHeight else height
            bitmapMatrix.setRectToRect(
                RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat()),
                RectF(0f, 0f, w.toFloat(), h.toFloat()), Matrix.ScaleToFit.CENTER
            )
        }
        invalidate()
    }

    fun setCropCallback(callback: CropRectCallback?) {
        this.callback = callback
    }

    /**
     * Without stored points, the corners of the whole bitmap are used, clockwise from the
     * top-left.
     */
    private fun currentPoints(): Array<Point> = points ?: arrayOf(
        Point(0, 0), Point(bitmapWidth, 0), Point(bitmapWidth, bitmapHeight), Point(0, bitmapHeight)
    )

    /**
     * Flattens the corners into x,y pairs [x0,y0,...,x3,y3] and maps them in place into view
     * coordinates.
     */
    private fun mapped(): FloatArray {
        val src = FloatArray(8)
        currentPoints().forEachIndexed { i, p ->
            src[i * 2] = p.x.toFloat()
            src[i * 2 + 1] = p.y.toFloat()
        }
        bitmapMatrix.mapPoints(src)
        return src
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero width or height, for example before setBitmapSize, makes the product 0 and skips
        // drawing.
        if (!cropState || bitmapWidth * bitmapHeight == 0) return
        val p = mapped()
        val path = Path().apply {
            moveTo(p[0], p[1])
            lineTo(p[2], p[3])
            lineTo(p[4], p[5])
            lineTo(p[6], p[7])
            close()
        }
        // save and restore limit the clip to the dimming step, so the outline and the corners are
        // drawn over the whole view.
        canvas.save()
        // Canvas.clipOutPath exists only from API 26 onward.
        canvas.clipOutPath(path)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        canvas.restore()
        canvas.drawPath(path, linePaint)
        for (i in 0 until 4) {
            // Each corner is a white disc of radius 18 px, then stroked again in the outline
            // colour.
            canvas.drawCircle(p[i * 2], p[i * 2 + 1], 18f, pointPaint)
            canvas.drawCircle(p[i * 2], p[i * 2 + 1], 18f, linePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!cropState || bitmapWidth * bitmapHeight == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val p = mapped()
                // Picks the mapped corner nearest the finger and keeps it only if it lies within
                // 80 px. For example, a touch 50 px from a corner grabs it, while one 100 px from
                // every corner grabs none. Returning false then lets the touch reach views
                // underneath.
                dragIndex = (0 until 4).minByOrNull {
                    Math.hypot((p[it * 2] - event.x).toDouble(), (p[it * 2 + 1] - event.y).toDouble())
                }?.takeIf {
                    Math.hypot((p[it * 2] - event.x).toDouble(), (p[it * 2 + 1] - event.y).toDouble()) < 80
                } ?: -1
                if (dragIndex < 0) return false
                // Keeps a scrolling parent, such as a pager, from taking over the drag once a
                // corner is held.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> if (dragIndex >= 0) {
                val inverse = Matrix()
                bitmapMatrix.invert(inverse)
                val xy = floatArrayOf(event.x, event.y)
                inverse.mapPoints(xy)
                val newPoints = currentPoints().map { Point(it) }.toTypedArray()
                newPoints[dragIndex] = Point(
                    xy[0].toInt().coerceIn(0, bitmapWidth), xy[1].toInt().coerceIn(0, bitmapHeight)
                )
                points = newPoints
                // The bounding box of all four corners, which for a slanted shape is larger than
                // the shape itself.
                val rect = Rect(
                    newPoints.minOf { it.x }, newPoints.minOf { it.y },
                    newPoints.maxOf { it.x }, newPoints.maxOf { it.y }
                )
                callback?.onCropRect(rect, newPoints)
                invalidate()
            }

            // Ending or cancelling the touch only releases the corner. The points stay where they
            // were dropped.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragIndex = -1
        }
        // After a DOWN on a corner, returning true keeps the following MOVE and UP events coming
        // to this view.
        return true
    }
}
