/*
 * Receives the result of a payment: success, or a failure code.
 */
package pay.client

interface PayCallback {

    /**
     * 支付成功
     */
    fun onSuccess()

    /**
     * 支付失败
     */
    fun onFail(code: Int, msg: String? = null)

}
