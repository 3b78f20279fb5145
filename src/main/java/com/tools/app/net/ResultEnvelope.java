package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class ResultEnvelope<T> extends BaseResponse {

    @ill1i1ill1illll("ret")
    private Integer ret = 0;

    @ill1i1ill1illll("serverTime")
    private long serverTime;

    @ill1i1ill1illll("result")
    private T result;

    /**
     * Success here means ret equals 200, not 0 as in DataResponse.
     */
    public final boolean isSuccess() {
        return ret != null && ret == 200;
    }

    public final T getResult() {
        return result;
    }
}
