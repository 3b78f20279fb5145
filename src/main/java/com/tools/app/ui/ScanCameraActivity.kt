/*
 * Collects pictures for one scan kind at a time. The mode list chooses an index into scanItems.
 * Each camera photo, or each picture chosen with the picker, goes through addImage into images.
 * When images reaches that kind's count, a copy of the paths is given to openScanEdit together
 * with the kind index, and the list starts over. Choosing another kind throws away the pages taken
 * so far. pageTips always shows the next page number out of the kind's count.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityScanCameraBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.LanguageRegistry
import com.tools.app.common.openScanEdit
import com.tools.app.common.registerContentPicker
import com.tools.app.ui.adapter.ScanModeAdapter
import java.io.File

/**
 * 证件扫描 camera: pick a scan kind, then take (or pick) as many pictures as that kind has pages;
 * the last one opens the scan editor.
 */
class ScanCameraActivity : BaseActivity() {
    private val binding by lazy { ActivityScanCameraBinding.inflate(layoutInflater) }
    private val modeAdapter = ScanModeAdapter()
    /**
     * Read once when the activity is constructed. type indexes into this list, so every position
     * the mode list reports must be a valid index here.
     */
    private val scanItems = LanguageRegistry.getScanItems()

    /**
     * Index into scanItems; ScanModeAdapter starts with position 1 selected.
     */
    private var type = 1
    /**
     * Paths of the pages taken so far for the current kind. addImage empties it as soon as it
     * reaches the kind's count.
     */
    private val images = arrayListOf<String>()
    /**
     * Registered while the activity is being constructed. Each picked uri is copied into a file
     * before it is added, so one multi-pick can complete a set and start the next. For example,
     * with a count of 2, three picked pictures open the editor with the first two and leave the
     * third as page 1 of a new set.
     */
    private val picker = registerContentPicker { uris ->
        uris.forEach { addImage(copyToFile(it)) }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ScanCameraActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The camera preview starts in onCreate and draws into binding.previewView. Photos from
        // takePhoto below depend on this having been started.
        CameraHelper.instance.startCamera(this, binding.previewView)
        modeAdapter.setItems(scanItems)
        binding.modeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.modeList.adapter = modeAdapter
        modeAdapter.setOnItemClickListener(object : ScanModeAdapter.OnItemClickListener {
            override fun onItemSelected(view: View, position: Int) {
                // A new kind starts its pages over.
                type = position
                images.clear()
                modeAdapter.setSelectedIndex(position)
                // Called after setSelectedIndex so that every chip is rebound, and the old
                // selection stops showing as selected.
                modeAdapter.notifyDataSetChanged()
                updateTips()
            }
        })
        binding.takePhoto.setOnClickListener {
            CameraHelper.instance.takePhoto(this, object : CameraHelper.OnPhotoTakenListener {
                override fun onPhotoTaken(uri: Uri?, orientation: Int) {
                    // A null uri, or a uri with no path, is ignored, and the page count stays as
                    // it was.
                    uri?.path?.let { addImage(it) }
                }
            })
        }
        binding.gallery.setOnClickListener { picker.launch(false) }
        binding.backButton.setOnClickListener { finish() }
        updateTips()
    }

    /**
     * Copies the picked content into a fresh path from FileUtils.getImagePath and returns that
     * path, so the editor receives a plain file path instead of a content uri.
     */
    private fun copyToFile(uri: Uri): String {
        val path = FileUtils.getImagePath(this)
        contentResolver.openInputStream(uri)?.use { input ->
            File(path).outputStream().use { input.copyTo(it) }
        }
        return path
    }

    /**
     * Adds one page. Once the set is full, it gives the editor a copy of the list and then clears
     * the original, so clearing does not empty what the editor received. For example, with a count
     * of 2, the first add changes the tip to "2/2", and the second opens the editor and resets the
     * tip to "1/2".
     */
    private fun addImage(path: String) {
        images.add(path)
        if (images.size >= scanItems[type].count) {
            openScanEdit(ArrayList(images), type)
            images.clear()
        }
        updateTips()
    }

    /**
     * Reads scanItems[type], so type must be a valid index. It is called after every change to
     * images or type so the tip never lags behind.
     */
    private fun updateTips() {
        // The page about to be taken, e.g. "2/2" for the back of a card.
        binding.pageTips.text = "${images.size + 1}/${scanItems[type].count}"
    }
}
