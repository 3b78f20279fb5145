package payconfig

import android.app.Activity
import android.widget.ImageView
import pay.model.PurchaseRecord

/**
 * What the SDK's pages hand back to the app: loading the user's avatar, opening an agreement page
 * by its key, and opening an order's detail.
 */
class PayPageConfig(
    val setupAvatarLoader: (ImageView) -> Unit,
    val openPage: (String) -> Unit,
    val openOrderDetail: (Activity, PurchaseRecord) -> Unit,
)
