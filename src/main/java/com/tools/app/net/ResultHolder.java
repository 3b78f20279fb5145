/*
 * Wrapper whose success depends only on the inherited message status having code 200.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class ResultHolder<T> extends BaseResponse {

    @SerializedName("result")
    private T result;

    public final boolean isSuccess() {
        ServerStatus serverStatus = getMessage();
        // A reply with no message counts as a failure.
        return serverStatus != null && serverStatus.isSuccess();
    }

    public final T getResult() {
        return this.result;
    }

}
