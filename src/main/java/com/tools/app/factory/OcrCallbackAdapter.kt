package com.tools.app.factory

import java.io.File

/**
 * Forwards each ResultListener event to the matching lambda in CallbackHolder. When that lambda is
 * unset, the event is dropped.
 */
class OcrCallbackAdapter(
    private val callbacks: OcrModule.CallbackHolder
) : OcrModule.ResultListener {

    override fun onProgress(current: Int, total: Int, progress: Float) {
        callbacks.onProgress?.invoke(current, total, progress)
    }

    override fun onDocumentLoaded(success: Boolean) {
        callbacks.onDocumentLoaded?.invoke(success)
    }

    override fun onFullScreenChanged(full: Boolean) {
        callbacks.onFullScreenChanged?.invoke(full)
    }

    override fun onFileCreated(file: File) {
        callbacks.onFileCreated?.invoke(file)
    }

    override fun onFileDeleted(file: File) {
        callbacks.onFileDeleted?.invoke(file)
    }
}
