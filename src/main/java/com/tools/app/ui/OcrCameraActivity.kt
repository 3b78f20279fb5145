/*
 * Opens the camera preview for one recognition tag, collects pictures from the shutter or the
 * gallery, and sends them with the current mode's tag to the capture result screen.
 * CaptureModeFactory supplies the modes: their titles fill a horizontal list, and each position
 * maps to a tag and to single or multiple capture. A single-capture shot goes on at once, while
 * multiple-capture shots gather until Done is pressed.
 */
package com.tools.app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityOcrCameraBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.openCaptureResult
import com.tools.app.common.registerContentPicker
import com.tools.app.factory.BaseModule
import com.tools.app.factory.CaptureModeFactory
import com.tools.app.ui.adapter.CaptureModeAdapter
import com.xagz.top.scanner.R
import java.io.File

/**
 * The other name under which the home tiles open the OCR camera.
 */
typealias OcrCameraVActivity = OcrCameraActivity

/**
 * OCR camera: takes (or picks from the gallery) the pictures of one recognition tag and hands them
 * to the capture result screen. The tag's camera modes from CaptureModeFactory can switch the tag, and
 * a selected mode takes several pictures before going on.
 */
class OcrCameraActivity : BaseActivity() {
    private val binding by lazy { ActivityOcrCameraBinding.inflate(layoutInflater) }
    private val modeAdapter = CaptureModeAdapter()
    /**
     * Assigned first in onCreate, before anything reads it. Holds the modes for the tag the screen
     * was started with.
     */
    private lateinit var modes: BaseModule
    /**
     * Tag of the selected mode, which is sent with the pictures and can differ from the tag the
     * screen started with.
     */
    private var tag = ""
    private var position = 0
    /**
     * Paths waiting for the next result; the list is emptied after each hand-over and on every
     * mode change.
     */
    private val images = arrayListOf<String>()
    /**
     * Gallery pictures are copied into app files, added to any photos already taken, and sent
     * right away whatever the mode.
     */
    private val picker = registerContentPicker { uris ->
        uris.forEach { images.add(copyToFile(it)) }
        openResult()
    }
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // If the permission is refused, the preview never starts.
        if (it) CameraHelper.instance.startCamera(this, binding.previewView)
    }

    companion object {
        fun start(context: Context, tag: String) {
            context.startActivity(Intent(context, OcrCameraActivity::class.java).putExtra("tag", tag))
        }

        fun toOcrCameraActivity(context: Context, tag: String) = start(context, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        modes = CaptureModeFactory.createModule(intent.getStringExtra("tag") ?: "")
        // getStartPosition is the position of the mode the camera opens in.
        position = modes.getStartPosition()
        tag = modes.getTagAt(position)
        // Permission is requested only when missing, so the preview starts either here or from the
        // permission callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraHelper.instance.startCamera(this, binding.previewView)
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
        val titles = modes.getModeTitles()
        // With no titles the mode list is hidden, and the start position stays in use for the
        // whole session.
        if (titles.isNullOrEmpty()) {
            binding.modeList.visibility = View.GONE
        } else {
            modeAdapter.setValues(titles)
            modeAdapter.setSelectedPosition(position)
            binding.modeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.modeList.adapter = modeAdapter
            // Scrolls so that the starting mode is visible.
            binding.modeList.scrollToPosition(position)
            modeAdapter.setOnItemClickListener(object : CaptureModeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Another mode starts its pictures over.
                    this@OcrCameraActivity.position = position
                    tag = modes.getTagAt(position)
                    modeAdapter.setSelectedPosition(position)
                    modeAdapter.notifyDataSetChanged()
                    images.clear()
                    updateDone()
                }
            })
        }
        binding.takePhoto.setOnClickListener {
            CameraHelper.instance.takePhoto(this, object : CameraHelper.OnPhotoTakenListener {
                override fun onPhotoTaken(uri: Uri?, orientation: Int) {
                    // A null uri, or one without a path, is ignored.
                    uri?.path?.let { addImage(it) }
                }
            })
        }
        binding.gallery.setOnClickListener { picker.launch(true) }
        binding.done.setOnClickListener { openResult() }
        binding.backButton.setOnClickListener { finish() }
    }

    private fun copyToFile(uri: Uri): String {
        val path = FileUtils.getImagePath(this)
        contentResolver.openInputStream(uri)?.use { input ->
            File(path).outputStream().use { input.copyTo(it) }
        }
        return path
    }

    private fun addImage(path: String) {
        images.add(path)
        // In a multiple-capture mode, three shots make Done show a count of 3; in any other mode,
        // each shot opens the result at once.
        if (modes.isMultiCapture(position)) updateDone() else openResult()
    }

    private fun openResult() {
        if (images.isEmpty()) return
        // A copy is handed over because the list is cleared straight after.
        openCaptureResult(ArrayList(images), tag)
        images.clear()
        updateDone()
    }

    private fun updateDone() {
        // Done shows only while pictures are waiting, and its text carries their count.
        binding.done.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        binding.done.text = getString(R.string.camera_pictures_done, images.size)
    }
}
