/*
 * Single shared CameraX wrapper. startCamera fetches the camera provider asynchronously, then on
 * the main thread binds preview, capture and analysis to the Activity's lifecycle. It records the
 * zoom bounds and posts CameraReadyEvent on FlowBus. Before that binding, camera and imageCapture
 * are null, so takePhoto reports a null result and the flash and zoom calls do nothing. The
 * rotation stored through setOrientation is passed back with each saved photo.
 */
package com.tools.app.common

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.Surface
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.tools.app.flowbus.FlowBus
import com.tools.app.utils.LogUtils
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min

class CameraHelper {
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null

    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var cameraProvider: ProcessCameraProvider? = null
    private var orientation = Surface.ROTATION_0

    private var maxZoomRatio = 1F
    private var minZoomRatio = 1F
    /**
     * stepZoom moves the ratio by this amount per step.
     */
    private val zoomStep = 0.1F

    @SuppressLint("MissingPermission")
    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, context: Context, previewView: PreviewView
    ) {
        // get() does not block here, because this runs from the future's listener after it has
        // completed.
        cameraProvider = cameraProviderFuture.get()
        // The camera checks below read cameraProvider, so it has to be assigned first. The back
        // lens is preferred, then the front lens. With neither, binding throws.
        lensFacing = when {
            hasBackCamera() -> {
                CameraSelector.LENS_FACING_BACK
            }
            hasFrontCamera() -> {
                CameraSelector.LENS_FACING_FRONT
            }
            else -> {
                throw IllegalStateException("Back and front camera are unavailable")
            }
        }

        val preview = Preview.Builder().build()
        val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        imageCapture = capture
        val analysis = ImageAnalysis.Builder().build()
        imageAnalysis = analysis

        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // The cast throws if the context is not a LifecycleOwner. A null provider or camera turns
        // into an IllegalStateException.
        camera = cameraProvider?.bindToLifecycle(
            context as LifecycleOwner,
            cameraSelector, preview, capture, analysis
        ) ?: throw IllegalStateException("Camera initialization failed.")

        // The preview is attached to the view only after a successful bind.
        preview.setSurfaceProvider(previewView.surfaceProvider)
        this.preview = preview

        // If the zoom state has no value yet, both bounds stay at 1.
        maxZoomRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 1F
        minZoomRatio = camera?.cameraInfo?.zoomState?.value?.minZoomRatio ?: 1F

        // Posted last, so subscribers find the camera, capture and zoom bounds already set.
        FlowBus.post(CameraReadyEvent)
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    companion object {
        /**
         * One synchronized lazy instance, so every caller shares the same camera state.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CameraHelper() }
    }


    fun startCamera(context: Context, previewView: PreviewView) {
        // context has to be an Activity that is a LifecycleOwner
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            bindCamera(
                cameraProviderFuture, context, previewView
            )
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * The result is delivered to the listener on the main thread. A failed capture gives a null
     * uri and orientation 0.
     */
    fun takePhoto(context: Context, listener: OnPhotoTakenListener?) {
        // Without a bound capture, the listener gets the failure result and the takePicture call
        // below is skipped.
        if (imageCapture == null && listener != null) {
            listener.onPhotoTaken(null, 0)
        }
        imageCapture?.takePicture(
            ImageCapture.OutputFileOptions.Builder(
                File(
                    FileUtils.getImagePath(context)
                )
            ).build(),
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                // Reports the orientation held when saving finishes, not when the picture was
                // requested.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    listener?.onPhotoTaken(
                        outputFileResults.savedUri, orientation
                    )
                }

                override fun onError(exception: ImageCaptureException) {
                    listener?.onPhotoTaken(null, 0)
                }

            }
        )
    }

    /**
     * Every mode other than 3 turns the torch off before setting the capture flash. Mode 3 leaves
     * the previous flash mode on imageCapture unchanged.
     */
    fun setFlashMode(mode: Int) {
        when (mode) {
            ImageCapture.FLASH_MODE_AUTO -> {
                camera?.cameraControl?.enableTorch(false)
                imageCapture?.flashMode = mode
            }

            ImageCapture.FLASH_MODE_ON -> {
                camera?.cameraControl?.enableTorch(false)
                imageCapture?.flashMode = mode
            }

            ImageCapture.FLASH_MODE_OFF -> {
                camera?.cameraControl?.enableTorch(false)
                imageCapture?.flashMode = mode
            }

            // 3 keeps the torch lit instead of setting a flash mode
            3 -> {
                camera?.cameraControl?.enableTorch(true)
            }

            else -> {
                camera?.cameraControl?.enableTorch(false)
                imageCapture?.flashMode = mode
            }

        }
    }

    /**
     * The value is passed on as given, without the clamping that stepZoom applies.
     */
    fun setZoomRatio(value: Float) {
        camera?.cameraControl?.setZoomRatio(value)
    }

    fun getZoomRatio(): Float {
        return camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
    }

    fun getMinZoomRatio(): Float {
        return minZoomRatio
    }

    /**
     * Clamps to the recorded bounds, so at 1.0 with a maximum of 8 it asks for 1.1, and at a
     * minimum of 1.0 it asks for max(1.0, 0.9) = 1.0. setZoomRatio returns a future, so the ratio
     * read back can still be the earlier one.
     */
    fun stepZoom(up: Boolean): Float {
        val zoomRatio = getZoomRatio()
        if (up) {
            camera?.cameraControl?.setZoomRatio(min(maxZoomRatio, zoomRatio + zoomStep))
        } else {
            camera?.cameraControl?.setZoomRatio(max(minZoomRatio, zoomRatio - zoomStep))
        }
        return getZoomRatio()
    }

    /**
     * Checks the bounds recorded at bind time, not the current ratio. Both bounds are truncated,
     * so a maximum of 8.0 gives true while 1.5 with a minimum of 1.0 gives false.
     */
    fun isZoomed(): Boolean {
        return maxZoomRatio.toInt() != 1 || minZoomRatio.toInt() != 1
    }

    fun setOrientation(rotation: Int) {
        if (orientation != rotation) {
            // Logs the previous rotation, before the update below.
            LogUtils.log("setOritation:$orientation")
            orientation = rotation
        }
    }

    interface OnPhotoTakenListener {
        fun onPhotoTaken(uri: Uri?, orientation: Int)
    }
}
