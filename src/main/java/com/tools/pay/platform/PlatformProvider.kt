/*
 * Adapts the Billing entry points to the PayProvider interface for one platform code. init, login
 * and pay each pass the code on to Billing. For login and pay, result 0 becomes onSuccess, and any
 * other result becomes onFail carrying that code and the message.
 */
package com.tools.pay.platform

import android.content.Context
import pay.client.LoginRequest
import pay.client.PayCallback
import pay.client.PayProvider
import pay.client.PayRequest
import pay.core.LoginListener
import stubs.Billing

/**
 * A pay platform reached through its client SDK: 0 WeChat Pay, 1 Alipay, 5 Huawei IAP, 7 Honor
 * IAP. Code 0 from the SDK is success.
 */
internal class PlatformProvider(private val code: Int) : PayProvider {

    override fun getPlatformCode() = code

    override fun init(context: Context) {
        // The initialisation answer is ignored here, so this provider does not track readiness.
        Billing.init(code, context.packageName) { _, _ -> }
    }

    override fun login(request: LoginRequest, listener: LoginListener) {
        Billing.signIn(code) { result, msg ->
            if (result == 0) listener.onSuccess() else listener.onFail(result, msg)
        }
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        Billing.pay(code, request.sku.skuId) { result, msg ->
            if (result == 0) callback.onSuccess() else callback.onFail(result, msg)
        }
    }
}
