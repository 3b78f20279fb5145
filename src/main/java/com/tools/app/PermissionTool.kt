/*
 * Narrows the requested pairs to permissions not yet granted and shows their reasons in a toast.
 * It then adds a headless fragment that asks the system for those permissions and reports back.
 * The fragment lives for one request only: it asks in onStart and removes itself once the result
 * arrives, whether or not access was granted.
 */
package com.tools.app

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tools.app.common.ToastUtils

/**
 * Asks for runtime permissions, each with the text telling why; [requestPermissions]'s onGranted
 * runs once all are granted.
 */
object PermissionTool {
    fun requestPermissions(activity: Activity, permissions: Array<Pair<String, String>>, onGranted: () -> Unit) {
        // Only the missing permissions go on. For example, with camera granted and storage not,
        // only storage is requested and only its reason is shown.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it.first) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing missing, onGranted runs at once and no fragment is added.
        if (missing.isEmpty()) return onGranted()
        ToastUtils.show(missing.joinToString("\n") { it.second })
        // The cast below requires activity to be a FragmentActivity.
        val fragment = PermissionFragment()
        fragment.permissions = missing.map { it.first }.toTypedArray()
        fragment.onGranted = onGranted
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(fragment, "permission_tool").commitAllowingStateLoss()
    }

    class PermissionFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onGranted: (() -> Unit)? = null

        override fun onStart() {
            super.onStart()
            // A fragment restored without its request removes itself.
            if (onGranted == null) return finish()
            if (permissions.isNotEmpty()) requestPermissions(permissions, 1)
            // Cleared after the first request so a later onStart, such as the one after the system
            // prompt closes, does not ask again.
            permissions = emptyArray()
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty grantResults, as when the request is interrupted, counts as not granted, so
            // onGranted does not run.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onGranted?.invoke()
            finish()
        }

        private fun finish() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
