/*
 * Asks before looking up the user's VIP state again. Confirming fetches the user in the activity's
 * UserManager scope and reports true only for a fetched user marked VIP, so a failed fetch reports
 * false. Cancelling only closes the dialog.
 */
package com.tools.pay.ui

import android.app.Activity
import android.app.AlertDialog
import com.tools.pay.UserManager
import com.xagz.top.scanner.R
import kotlinx.coroutines.launch

/**
 * Looks the user's VIP up on the pay server again; [onResult] gets whether a VIP was found.
 */
class VipAccountDialog(private val activity: Activity, private val onResult: (found: Boolean) -> Unit) {

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.pay_sdk_find_vip_account)
            .setPositiveButton(R.string.ok) { _, _ ->
                UserManager.scopeOf(activity).launch { onResult(UserManager.fetchUserInfo()?.isVip == true) }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }
}
