/*
 * Response wrapper whose success is a ret value of exactly 200, checked separately from the
 * inherited message status.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class ResultEnvelope<T> extends BaseResponse {

    @SerializedName("ret")
    private Integer ret = 0;

    @SerializedName("serverTime")
    private long serverTime;

    @SerializedName("result")
    private T result;

    public final boolean isSuccess() {
        return ret != null && ret == 200;
    }

    public final T getResult() {
        return result;
    }
}
