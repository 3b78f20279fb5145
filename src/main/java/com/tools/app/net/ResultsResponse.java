package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class ResultsResponse<T> extends BaseResponse {

    @SerializedName("result_num")
    private Integer resultNum = 0;

    /**
     * Starts at 0, so a new instance reports success until
     * a nonzero error code is set.
     */
    @SerializedName("error_code")
    private Integer errorCode = 0;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("log_id")
    private String logId;

    @SerializedName("results")
    private T results;

    /**
     * A null error code is treated as failure.
     */
    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getResults() {
        return results;
    }

}
