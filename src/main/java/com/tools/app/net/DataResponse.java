package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class DataResponse<T> extends BaseResponse {

    @SerializedName("data")
    private T data;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("result_num")
    private Integer resultNum = 0;

    /**
     * Starts at 0, so a new instance reports success until
     * a nonzero code is set.
     */
    @SerializedName("error_code")
    private Integer errorCode = 0;

    @SerializedName("log_id")
    private String logId;

    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getData() {
        return data;
    }

}
