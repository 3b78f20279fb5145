package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class ResultHolder<T> extends BaseResponse {

    @ill1i1ill1illll("result")
    private T result;

    /**
     * A missing message object counts as failure; otherwise the nested code must be 200.
     */
    public final boolean isSuccess() {
        ServerStatus serverStatus = getMessage();
        return serverStatus != null && serverStatus.isSuccess();
    }

    public final T getResult() {
        return this.result;
    }

}
