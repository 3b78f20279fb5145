/*
 * vipAutoCheck reads AppSettings on every access, so a page that rereads it after refresh posts
 * its event sees the stored value.
 */
package com.tools.app.common

import com.tools.app.base.AppSettings
import com.tools.app.flowbus.FlowBus

/** App data the VIP pages read. */
object Data {
    /** Whether the VIP page's agreement box starts ticked. */
    val vipAutoCheck get() = AppSettings.vipAutoCheck

    /** Tells the VIP pages to re-read the stored auto-check value. */
    fun refresh() {
        // Only a signal; the value itself stays in AppSettings.
        FlowBus.post(VipEventKeys.VIP_AUTO_CHECK)
    }

    /** Paying for a SKU needs the agreements accepted unless the box starts ticked. */
    fun needsAgreement(skuId: String?) = !vipAutoCheck
}
