/*
 * Runs the cancel-subscription flow for a SubInfoActivity and shows the outcome in a dialog. run()
 * wraps the suspending cancelSubscription call between beginCancel and endCancel. It then picks
 * one of four dialogs: success, a pending message when messageInfo is "H4041", a failure dialog
 * for channel 1 or 5 that offers to open that channel's own page, or a plain failure. The success
 * and pending dialogs reload the activity's subscription info when dismissed.
 */
package com.tools.pay

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.tools.pay.platform.Huawei
import com.tools.pay.ui.SubInfoActivity
import app.dialog.DialogBuilder
import com.xagz.top.scanner.R

internal class CancelSubscriptionCoroutine(private val activity: SubInfoActivity) {
    suspend fun run() {
        PaySdk.instance.beginCancel(activity)
        // The channel is read once, so the same value drives both the cancel request and the
        // choice of failure dialog below.
        val channel = activity.channel
        val cancel = PaySdk.instance.cancelSubscription(channel)
        PaySdk.instance.endCancel(activity)
        // Both a successful message and result == true are needed. A null response, a null message
        // or a false result all go to the else branch.
        if (cancel?.message?.isSuccess() == true && cancel?.result == true) {
            DialogBuilder(activity).message(activity.getString(R.string.pay_sdk_cancel_sub_suc)).withButton(
                activity.getString(R.string.ok),
                null)
                .apply { setOnDismissListener({ i -> onDismissRefresh(activity, i) }) }.show()
        } else {
            // This is checked before the channel, so this response shows the pending dialog on any
            // channel.
            if (cancel?.message?.messageInfo == "H4041") {
                DialogBuilder(activity).message(activity.getString(R.string.pay_sdk_cancel_sub_doing)).withButton(
                    activity.getString(R.string.ok),
                    null).apply {
                    setOnDismissListener({ i ->
                        onPendingDismiss(activity, i)
                    })
                }.show()
            } else {
                // channel 1 is Alipay, channel 5 is Huawei
                if (1 == channel) {
                    DialogBuilder(activity).message(
                        activity.getString(R.string.pay_sdk_cancel_alipay_sub_fail)
                    ).withButton(
                        activity.getString(R.string.pay_sdk_open_alipay),
                        { view -> openAlipaySubscription(view) }).show()
                } else if (5 == channel) {
                    DialogBuilder(activity).message(
                        activity.getString(R.string.pay_sdk_cancel_huawei_sub_fail)
                    ).withButton(
                        activity.getString(R.string.pay_sdk_open_huawei),
                        { view: View? -> openHuaweiSubscription(activity, view) }).show()
                } else {
                    // Any other channel gets an OK-only dialog. This includes -1, which
                    // SubscriptionInfoLoader stores when no channel is known.
                    DialogBuilder(activity).message(
                        activity.getString(R.string.pay_sdk_cancel_sub_fail_toast)
                    ).withButton(
                        activity.getString(R.string.ok),
                        null).show()
                }
            }
        }
    }

    companion object {
        internal fun openAlipaySubscription(view: View?) {
            PaySdk.instance.openAlipaySubscription()
        }

        internal fun openHuaweiSubscription(activity: SubInfoActivity, view: View?) {
            try {
                // The receiver comes from the static INSTANCE field, which is the field Kotlin
                // generates for object singletons. Null is passed because the field is static.
                val ins = Huawei::class.java.getField("INSTANCE").get(null)

                // The method is looked up by its exact (Activity, String) parameter types, and
                // null is passed for the String.
                Huawei::class.java.getDeclaredMethod(
                    "openSubscriptionPage",
                    Activity::class.java,
                    String::class.java
                ).invoke(
                    ins,
                    activity,
                    null
                )
            } catch (e: Throwable) {
                // Any failure, such as a missing field or method, is only printed, and the dialog
                // gives no further feedback.
                e.printStackTrace()
            }
        }

        /**
         * Both dismiss handlers ignore the DialogInterface and only reload the activity's info.
         */
        private fun onDismissRefresh(activity: SubInfoActivity, i: DialogInterface?) {
            SubInfoActivity.refreshInfo(activity)
        }

        private fun onPendingDismiss(activity: SubInfoActivity, i: DialogInterface?) {
            SubInfoActivity.refreshInfo(activity)
        }

    }
}
