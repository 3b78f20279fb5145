/*
 * The server's subscription record. Every field is nullable, so a field missing from the reply
 * stays null.
 */
package pay.model

class SubscriptionInfo {
    var payChannel: Int? = null
    var nextPayTime: Long? = null

    /**
     * In fen.
     */
    var amount: Long? = null

    /**
     * 1 while the subscription renews and can be cancelled.
     */
    var status: Int? = null
}
