/*
 * Receives the results of the HMS update check and only writes them to the log: the extras' key
 * names for update info, and the response code for store errors.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import com.huawei.hms.jos.update.CheckUpdateCallBack
import com.tools.app.utils.LogUtils

/** Logs the answer of the HMS app-update check started from the main screen. */
class HuaweiUpdateListener(private val activity: Activity) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent) {
        LogUtils.log("huawei update info ${intent.extras?.keySet()}")
    }

    /**
     * Market install info is ignored.
     */
    override fun onMarketInstallInfo(intent: Intent) {}

    override fun onMarketStoreError(responseCode: Int) {
        LogUtils.log("huawei market store error $responseCode")
    }

    override fun onUpdateStoreError(responseCode: Int) {
        LogUtils.log("huawei update store error $responseCode")
    }
}
