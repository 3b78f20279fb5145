/*
 * Order record holding only its id; it is passed to the app's order-detail page.
 */
package pay.model

class PurchaseRecord {
    var orderId: String? = null
}
