package pay.response

import json.JsonKey
import pay.core.ApiResult

class BaseResponse<T> : ApiResult() {

    @JsonKey("result")
    var result: T? = null
        private set

    /**
     * A null message counts as failure, not success.
     */
    fun isSuccess(): Boolean {
        return message?.isSuccess() == true
    }

}
