/*
 * Base for server replies that carry a message; Gson fills the field through its serialized name.
 */
package pay.core

import com.google.gson.annotations.SerializedName
import pay.response.Message

open class ApiResult {

    @SerializedName("message")
    var message: Message? = null
        private set
}
