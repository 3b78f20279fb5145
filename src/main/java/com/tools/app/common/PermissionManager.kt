/*
 * Runs onGranted at once on Android 10 and later. On older versions it asks PermissionTool for
 * write-storage access, with the storage explanation text, and hands onGranted over unchanged.
 */
package com.tools.app.common

import android.Manifest
import android.app.Activity
import android.os.Build
import com.tools.app.PermissionTool
import com.xagz.top.scanner.R

/** Storage permission for saving pictures to the gallery. */
object PermissionManager {
    fun request(activity: Activity, onGranted: () -> Unit) {
        // From Android 10 saving into the shared gallery needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return onGranted()
        PermissionTool.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE to activity.getString(R.string.core_permission_storage)),
            onGranted
        )
    }
}
