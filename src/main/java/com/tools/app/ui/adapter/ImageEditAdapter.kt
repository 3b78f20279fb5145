/*
 * Loads pictures from file paths and shows each one with a crop overlay the user can adjust. The
 * lists bitmaps, cropStates and cropPoints run in parallel, and one index means the same picture
 * in all three. setData stores options and calls loadBitmaps, which refills the lists in a
 * lifecycle coroutine and then notifies the list and onLoaded. Rotate, mirror and toggleCrop act
 * on currentPosition. saveCroppedImages writes every picture back to storage, cropped where its
 * state and corners allow.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapUtils
import com.tools.app.common.BlurBitmapUtils
import com.tools.app.ui.view.CropView
import com.tools.app.utils.LogUtils
import app.binding.ImageEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.pqpo.smartcropperlib.SmartCropper

class ImageEditAdapter(val context: Context) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageEditBinding>>() {

    val paths = arrayListOf<String>()
    val bitmaps = arrayListOf<Bitmap>()
    val cropStates = arrayListOf<Boolean>()
    /**
     * Null means no corners are known, and saveCroppedImages then saves the whole bitmap.
     */
    val cropPoints = arrayListOf<Array<Point>?>()
    private var onLoadedListener: OnLoadedListener? = null
    private var cropChangeListener: OnCropChangeListener? = null
    private var currentPosition = 0
    private var currentHolder: BaseViewHolderWithBinding<ImageEditBinding>? = null
    private var zoomable = false
    /**
     * Zero means unset. onBindViewHolder passes the size to CropView only when both values are
     * nonzero.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0

    fun setCropChangeListener(callback: OnCropChangeListener) {
        this.cropChangeListener = callback
    }

    fun getCanvasWidth() = canvasWidth

    fun getCanvasHeight() = canvasHeight

    fun setCanvasSize(width: Int, height: Int) {
        this.canvasWidth = width
        this.canvasHeight = height
    }

    fun getOnLoadedListener(): OnLoadedListener? {
        return onLoadedListener
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        // Only the upper bound is clamped. Example: with 3 items, a request for 5 becomes 2.
        if (currentPosition >= itemCount) {
            this.currentPosition = itemCount - 1
        }
        cropChangeListener?.onCropChanged(cropStates[this.currentPosition])
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun loadBitmaps(crop: Boolean) {
        // The three lists are cleared together so their indices stay aligned. A path whose bitmap
        // loads as null is skipped, so bitmaps[n] need not match paths[n].
        bitmaps.clear()
        cropStates.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            paths.forEach {
                LogUtils.log("prepare:$it")
                val bitmap = BitmapUtils.loadBitmap(it)
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                    cropStates.add(crop)
                    // SmartCropper.scan runs only when setData was given a listener. Otherwise
                    // null corners are stored.
                    if (onLoadedListener != null) {
                        val points = SmartCropper.scan(bitmap)
                        cropPoints.add(points)
                    } else {
                        cropPoints.add(null)
                    }
                }
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
                onLoadedListener?.onLoaded()
            }
        }
    }

    fun setData(
        data: ArrayList<String>,
        crop: Boolean = true,
        zoomable: Boolean = false,
        listener: OnLoadedListener? = null
    ) {
        this.onLoadedListener = listener
        this.zoomable = zoomable
        paths.clear()
        paths.addAll(data)
        // The crop flag becomes the starting crop state of every loaded bitmap.
        loadBitmaps(crop)
    }

    override fun getItemCount() = bitmaps.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImageEditBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ImageEditBinding.inflate(layoutInflater, parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageEditBinding>,
        @SuppressLint("RecyclerView") position: Int
    ) {
        holder.setIsRecyclable(false)
        val binding = holder.binding
        val bitmap = bitmaps[position]
        binding.imageView.setImageBitmap(bitmap)
        binding.imageView.setZoomable(zoomable)
        if (zoomable) {
            binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        binding.cropView.setCropState(cropStates[position])
        binding.cropView.setBitmap(bitmap)
        binding.cropView.apply {
            setBitmapSize(bitmap.width, bitmap.height)
        }
        // The overlay is set up 200 ms later in a coroutine. Its callback writes edited corners
        // back into cropPoints at this position, which saveCroppedImages later reads.
        if (cropStates[position]) {
            (context as LifecycleOwner).lifecycleScope.launch {
                delay(200)
                // The product is zero when either side is unset, so CropView keeps its own size
                // until setCanvasSize has given both values.
                if (canvasWidth * canvasHeight != 0) {
                    holder.binding.cropView.setCanvasSize(canvasWidth, canvasHeight)
                }
                holder.binding.cropView.setCropPoints(cropPoints[position])
                // Sync the crop overlay with the image view's current display matrix
                val matrix = Matrix()
                // The overlay gets the image view's current display matrix so its corners line up
                // with the picture as drawn.
                holder.binding.imageView.getDisplayMatrix(matrix)
                holder.binding.cropView.setBitmapMatrix(matrix)
                LogUtils.log("${currentPosition + 1} img matrix=>$matrix")
                holder.binding.cropView.setCropCallback(object : CropView.CropRectCallback {
                    override fun onCropRect(rect: Rect, points: Array<Point>) {
                        cropPoints[position] = points
                    }
                })
            }
        } else {
            // Turning crop off discards the corners and the callback, so turning it back on starts
            // from null points.
            cropPoints[position] = null
            binding.cropView.setCropCallback(null)
        }
        if (position == currentPosition) {
            currentHolder = holder
        }
    }

    /**
     * Flips the state of the current picture and rebinds all items, so onBindViewHolder adds or
     * clears the overlay. The listener receives the new state.
     */
    fun toggleCrop() {
        val crop = cropStates[currentPosition]
        cropStates[currentPosition] = !crop
        notifyDataSetChanged()
        cropChangeListener?.onCropChanged(!crop)
    }

    /**
     * Returns one new path per bitmap, in list order. A picture is cropped only if its crop state
     * is on and it has corners, and both branches pass through ensureMinimumSize before saving.
     * The work runs on the calling thread.
     */
    fun saveCroppedImages(): ArrayList<String> {
        val result = arrayListOf<String>()
        bitmaps.forEachIndexed { index, bitmap ->
            val corner = cropPoints[index]
            if (cropStates[index] && corner != null) {
                val newBitmap = SmartCropper.crop(bitmap, corner)
                val sizedBitmap = BlurBitmapUtils().ensureMinimumSize(newBitmap)
                val newPath = BitmapUtils.saveBitmap(context, sizedBitmap)
                result.add(newPath)
            } else {
                val sizedBitmap = BlurBitmapUtils().ensureMinimumSize(bitmaps[index])
                val newPath = BitmapUtils.saveBitmap(context, sizedBitmap)
                result.add(newPath)
            }
        }
        return result
    }

    fun rotateLeft() {
        val bitmap = bitmaps[currentPosition]
        // If rotate returns null, the method returns here and leaves the bitmap and its corners
        // unchanged.
        val rotateBitmap = BitmapUtils.rotate(bitmap, -90) ?: return
        bitmaps[currentPosition] = rotateBitmap
        //裁剪数据重置(点位置不对了)
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    fun rotateRight() {
        val bitmap = bitmaps[currentPosition]
        // Same as rotateLeft with the opposite angle.
        val rotateBitmap = BitmapUtils.rotate(bitmap, 90) ?: return
        bitmaps[currentPosition] = rotateBitmap
        //裁剪数据重置(点位置不对了)
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    /**
     * Flips the current picture left to right; as after a turn, the crop points no longer fit.
     */
    fun mirror() {
        val bitmap = bitmaps[currentPosition]
        // A scale of -1 on x reverses columns, and createBitmap applies it over the full bitmap,
        // so width and height stay the same.
        val matrix = Matrix().apply { postScale(-1f, 1f) }
        bitmaps[currentPosition] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    /**
     * Called on the main dispatcher once loading ends. Setting one in setData also turns on corner
     * scanning.
     */
    interface OnLoadedListener {

        fun onLoaded()
    }

    /**
     * Receives the crop state from setCurrentPosition and toggleCrop.
     */
    interface OnCropChangeListener {

        fun onCropChanged(crop: Boolean)
    }

}
