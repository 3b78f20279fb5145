/*
 * Gson fills these fields from the reply. isSuccess reads only error_code, which stays 0 when the
 * reply omits it.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the image-classify, seal, bank-card and translation endpoints, which carry their
 * payload under "result".
 */
public final class ApiResult<T> extends BaseResponse {

    @SerializedName("result")
    private T data;

    @SerializedName("error_code")
    private Integer errorCode = 0;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("log_id")
    private String logId;

    /**
     * A reply with error_code 110 fails, and so does an explicit null; a reply with no error_code
     * at all passes.
     */
    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getData() {
        return data;
    }

}
