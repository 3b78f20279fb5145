/*
 * Receives a Document as the serializable "doc" extra set by start and shows its title. It offers
 * two ways out: the complete button only finishes, while the documents button calls openMain with
 * "DOC" and then finishes.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.ActivitySavedBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.openMain
import com.tools.app.db.Document

/**
 * Shown after a document is saved: names it, then either closes or opens the documents tab.
 */
class SavedResultActivity : BaseActivity() {

    private val binding by lazy { ActivitySavedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The cast throws if the extra is missing or is not a Document, so the activity has to be
        // opened through start or with that extra.
        val document = intent.getSerializableExtra("doc") as Document
        binding.savedTips.text = document.title
        binding.completeText.setOnClickListener { finish() }
        binding.toDocuments.setOnClickListener {
            openMain("DOC")
            finish()
        }
    }

    companion object {
        /**
         * Puts the whole Document into the intent as a Serializable, so its class must stay
         * serializable for this hand-over to work.
         */
        fun start(context: Context, document: Document) {
            val intent = Intent(context, SavedResultActivity::class.java)
            intent.putExtra("doc", document)
            context.startActivity(intent)
        }
    }
}
