/*
 * Gson-mapped status block of a server reply: code, info text and server time.
 */
package pay.response

import com.google.gson.annotations.SerializedName

class Message {

    @SerializedName("code")
    var code: Int = 0
        private set

    @SerializedName("messageInfo")
    var messageInfo: String? = null
        private set

    @SerializedName("serverTime")
    var serverTime: Long = 0
        private set

    fun isSuccess(): Boolean {
        // Only exactly 200 succeeds; other 2xx codes and the default 0 count as failure.
        return code == 200
    }

    override fun toString(): String {
        return "Message(code=$code, messageInfo=$messageInfo, serverTime=$serverTime)"
    }
}
