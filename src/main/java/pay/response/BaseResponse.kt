/*
 * Generic response wrapper adding a typed result payload to ApiResult's fields.
 */
package pay.response

import com.google.gson.annotations.SerializedName
import pay.core.ApiResult

class BaseResponse<T> : ApiResult() {

    @SerializedName("result")
    var result: T? = null
        private set

    fun isSuccess(): Boolean {
        // A null message counts as failure; otherwise the message's own isSuccess decides.
        return message?.isSuccess() == true
    }

}
