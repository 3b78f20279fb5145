/*
 * Writes the app's debug and error log lines under one tag, and decides whether start-up work may
 * run in the current process.
 */
package com.tools.app.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log

object LogUtils {
    private const val TAG = "scanner"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun logActivity(msg: String, activity: Activity) {
        Log.d(TAG, "$msg ${activity.javaClass.simpleName}")
    }

    fun logException(msg: String) {
        Log.e(TAG, msg)
    }
}

/**
 * Start-up work runs only in the app's main process; other processes (e.g. a WebView's) skip it.
 */
fun isLaunchAllowed(context: Context, extra: Any?): Boolean {
    // Before API 28 no name is read here, so the null name lets start-up run in every process.
    // From 28 on, only a name equal to the package name passes.
    val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
    return processName == null || processName == context.packageName
}
