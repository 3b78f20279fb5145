/*
 * Adapts a CallbackHolder of optional lambdas to the ResultListener interface. Each listener
 * method forwards its arguments unchanged to the matching lambda, and a null lambda turns that
 * event into a silent no-op.
 */
package com.tools.app.factory

import java.io.File

class OcrCallbackAdapter(
    private val callbacks: OcrModule.CallbackHolder
) : OcrModule.ResultListener {

    override fun onProgress(current: Int, total: Int, progress: Float) {
        callbacks.progressCallback?.invoke(current, total, progress)
    }

    override fun onDocumentLoaded(success: Boolean) {
        callbacks.documentLoadedCallback?.invoke(success)
    }

    override fun onFullScreenChanged(full: Boolean) {
        callbacks.fullScreenChangedCallback?.invoke(full)
    }

    override fun onFileCreated(file: File) {
        callbacks.fileCreatedCallback?.invoke(file)
    }

    override fun onListFileExported(file: File) {
        callbacks.listFileExportedCallback?.invoke(file)
    }
}
