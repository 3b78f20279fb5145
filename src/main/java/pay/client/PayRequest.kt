/*
 * Inputs for one purchase: optional Activity, the Sku, optional custom data.
 */
package pay.client

import android.app.Activity
import pay.model.Sku

data class PayRequest(
    val activity: Activity?,
    val sku: Sku,
    val customData: Map<String, Any>?
)
