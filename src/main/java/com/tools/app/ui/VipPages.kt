/*
 * Three entry points that all end in VipIIActivity.launch. openVipPage forwards its callback
 * unchanged, and startVipActivity passes no callback.
 */
package com.tools.app.ui

import android.content.Context

/**
 * Opens the VIP page (skin II's VipIIActivity) tagged with where it was opened from; [callback]
 * runs after a successful purchase.
 */
fun openVip(context: Context, tag: String, callback: (() -> Unit)? = null) {
    VipIIActivity.launch(context, tag, callback)
}

fun openVipPage(context: Context, tag: String, callback: (() -> Unit)? = null) = openVip(context, tag, callback)

fun startVipActivity(context: Context, tag: String) = openVip(context, tag)
