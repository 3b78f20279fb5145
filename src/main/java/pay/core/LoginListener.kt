/*
 * Sign-in outcome: either success, or failure with a code and an optional message.
 */
package pay.core

interface LoginListener {

    /**
     * 登录成功
     */
    fun onSuccess()

    /**
     * 登录失败
     */
    fun onFail(code: Int, msg: String? = null)
}
