/*
 * Dialog that applies a fixed dim and animation to its content and runs every registered dismiss
 * listener. It skips showing when its Activity is closing, and it swallows window errors from show
 * and dismiss.
 */
package com.tools.app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import com.xagz.top.scanner.R
import kotlinx.coroutines.Job

open class CommonDialog(context: Context) : Dialog(context) {

    /**
     * Width in pixels at 80% of the screen, so 1080 gives 864.
     */
    val width = (context.resources.displayMetrics.widthPixels * 0.80F).toInt()

    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private val jobs = mutableSetOf<Job>()

    init {
        // This goes through super so that the one real Dialog listener fans out to the set.
        // Calling the override below would only add this lambda to the set.
        super.setOnDismissListener {
            for (listener in dismissListeners) {
                listener.onDismiss(it)
            }
            for (job in jobs) {
                job.cancel()
            }
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.setDimAmount(0.7f)
        window?.setWindowAnimations(R.style.CommonDialogAnimation)
    }

    override fun show() {
        // The dialog's context is the one it was made with, wrapped in the dialog theme.
        val context = (context as? ContextThemeWrapper)?.baseContext ?: context
        // A finishing or destroyed Activity cannot host a new window, so the dialog stays hidden.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // ignored
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            // ignored
        }
    }

    fun addOnDismissListener(listener: DialogInterface.OnDismissListener): CommonDialog {
        dismissListeners.add(listener)
        return this
    }

    /**
     * Adds instead of replacing, so earlier listeners keep running and null changes nothing.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null) {
            dismissListeners.add(listener)
        }
    }
}
