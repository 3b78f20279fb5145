/*
 * Static helpers for app-wide UI: activity tracking, the order and agreement dialogs, starting
 * login and opening the app's settings page. init is the only one with a lasting effect, because
 * it registers lifecycle callbacks on the Application that feed ActivityCleaner for as long as the
 * process lives.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.dialog.ConfirmDialog
import app.dialog.CopyTextDialog
import com.tools.pay.PaySdk
import com.xagz.top.scanner.R

object UIHelper {
    /** Tracks the app's open activities for ActivityCleaner. */
    fun init(app: Application) {
        // Each call registers one more callback, so this belongs in the Application's start-up and
        // should run once.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Every activity is handed to ActivityCleaner when it is created and cleaned when it
            // is destroyed; the other lifecycle events are ignored.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActivityCleaner.add(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) = ActivityCleaner.clean(activity)
        })
    }

    /** Shows the order number of a purchase record, ready to copy. */
    fun openOrderDetail(activity: Activity, orderId: String?) {
        // A null order id shows as empty text.
        CopyTextDialog(activity).apply { setContentText(orderId.orEmpty()) }.show()
    }

    fun startOneKeyLogin(activity: Activity, loginType: Int, callback: (() -> Unit)?) {
        PaySdk.login(activity, loginType)
        // The callback runs right after PaySdk.login returns.
        callback?.invoke()
    }

    /** Asks to accept the pay agreements; [onAgree] runs on confirm. */
    fun showAgreementDialog(activity: Activity, onAgree: () -> Unit) {
        // Only the confirm button is given an action, so cancelling never calls onAgree.
        ConfirmDialog(activity)
            .setTitle(activity.getString(R.string.common_tips))
            .setMessage(activity.getString(R.string.core_pay_agreement_tip))
            .setPositiveButton(activity.getString(R.string.common_confirm)) { onAgree() }
            .setNegativeButton(activity.getString(R.string.common_cancel))
            .show()
    }

    /** The system settings page of this app (permissions, storage). */
    fun openSettings(activity: Activity, extras: Bundle?) {
        // The package URI points the settings screen at this app's own details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        // Extras, when given, are copied onto the intent before it starts.
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
