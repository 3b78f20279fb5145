/*
 * Opens a recognized Document, passed as the "recognized_doc" extra, in the general result layout.
 * The pager shows the document's images. The bottom area holds the action view of the module
 * ModuleFactory builds for the document's type. The content area holds one centered TextView with
 * the module's joined text. The module is created, named and given the document through open
 * before joinLines is read, so that text is taken only after open has run.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivityGeneralResultBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.FeatureFlags
import com.tools.app.common.sendFile
import com.tools.app.db.Document
import com.tools.app.factory.ModuleFactory
import com.tools.app.factory.OcrModule
import com.tools.app.ui.adapter.ImagePagerAdapter

/**
 * 扫描计数结果页面: the counted picture, the total and the count module's actions.
 */
class ScanCountResultActivity : BaseActivity() {
    private val binding by lazy { ActivityGeneralResultBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before anything reads it. Nothing outside onCreate touches it.
     */
    private lateinit var module: OcrModule

    companion object {
        fun openScanCountResult(context: Context, doc: Document) {
            context.startActivity(
                Intent(context, ScanCountResultActivity::class.java).putExtra("recognized_doc", doc)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The cast throws if the activity was not started through openScanCountResult or with the
        // same extra.
        val doc = intent.getSerializableExtra("recognized_doc") as Document
        // As on the other result screens, a try is counted only for an unsaved result.
        if (FeatureFlags.isTagAvailable(doc.type) && TextUtils.isEmpty(doc.path)) {
            FeatureFlags.addTryCount(doc.type)
        }
        module = ModuleFactory.createModule(this, doc.type)
        module.name = doc.title
        binding.editTitle.text = doc.title
        binding.imagePager.adapter = ImagePagerAdapter(this).apply { setImagePaths(doc.imageArrayList()) }
        // Removes whatever the layout placed in the bottom area, so the module's action view is
        // the only child there.
        binding.bottomLayout.removeAllViews()
        binding.bottomLayout.addView(module.getActionView(), ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Both file callbacks hand the produced file to sendFile from this activity, whether a
        // single file was created or a list file was exported.
        module.open(doc) {
            onFileCreated { sendFile(this@ScanCountResultActivity, it) }
            onListFileExported { sendFile(this@ScanCountResultActivity, it) }
        }
        // TextView.setTextSize(float) uses sp units, so 20f is 20 sp and scales with the user's
        // font size.
        val total = TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 20f
            text = module.joinLines()
        }
        // The content area is cleared the same way, so only the total text fills it.
        binding.resultContent.removeAllViews()
        binding.resultContent.addView(total, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        binding.backButton.setOnClickListener { finish() }
    }
}
