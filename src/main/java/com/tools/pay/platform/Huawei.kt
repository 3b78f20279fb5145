/*
 * Holds platform 5's readiness flag and adds PaySdk extensions that initialise it and make sure
 * the user is signed in. Top-level helpers read store prices and fall back to the SKU's own prices
 * when the store gives none.
 */
package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.PaySdk
import pay.model.Sku
import stubs.Billing

/**
 * Huawei's in-app purchase (platform 5).
 */
object Huawei {

    /**
     * True once Huawei IAP answered its initialisation with success.
     */
    var isReady = false
        internal set

    fun openSubscriptionPage(activity: Activity, productId: String?) {
        Billing.openSubscriptionPage(5)
    }
}

fun PaySdk.initHuawei(activity: Activity) {
    // isReady becomes true only when this answer's code is 0; any other code sets it back to
    // false.
    Billing.init(5, activity.packageName) { code, _ -> Huawei.isReady = code == 0 }
}

/**
 * Succeeds at once for a signed-in user; otherwise signs in to the Huawei account when
 * [interactive], else fails.
 */
fun PaySdk.ensureHuaweiLogin(activity: Activity, interactive: Boolean, callback: (Result<Unit>) -> Unit) {
    // Uses the stored sign-in flag, so a user already signed in causes no platform call.
    if (isLoggedIn()) return callback(Result.success(Unit))
    if (!interactive) return callback(Result.failure(IllegalStateException("not signed in")))
    // Signs in through the provider registered for platform 5; a missing provider or a failed
    // sign-in ends in a failure result.
    signIn(activity, 5) { ok ->
        callback(if (ok) Result.success(Unit) else Result.failure(IllegalStateException("sign-in failed")))
    }
}

/**
 * The price the Huawei store shows for the product, else the pay server's.
 */
fun getHuaweiFinalPrice(sku: Sku): Long = Billing.storePrices(5, sku.skuId)?.get(0) ?: sku.price

/**
 * Gives the same value as getHuaweiFinalPrice: the store's first price, or else sku.price.
 */
fun getHuaweiItemPrice(sku: Sku): Long = getHuaweiFinalPrice(sku)

/**
 * The regular (renewal) price the Huawei store shows for the product, else the pay server's.
 */
fun getHuaweiBasePrice(sku: Sku): Long = Billing.storePrices(5, sku.skuId)?.get(1) ?: sku.basePrice
