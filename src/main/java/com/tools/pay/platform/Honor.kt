/*
 * Starts platform 7. isReady is set from the code it answers with, 0 meaning ready, before the
 * caller's callback runs.
 */
package com.tools.pay.platform

import stubs.Billing

/**
 * Honor's in-app purchase (platform 7).
 */
object Honor {

    /**
     * True once Honor IAP answered its initialisation with success.
     */
    var isReady = false
        private set

    fun initialize(appId: String, cpId: String, callback: (code: Int, msg: String?) -> Unit) {
        Billing.init(7, "$appId:$cpId") { code, msg ->
            isReady = code == 0
            callback(code, msg)
        }
    }
}
