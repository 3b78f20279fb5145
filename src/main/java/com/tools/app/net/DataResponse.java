package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class DataResponse<T> extends BaseResponse {

    @ill1i1ill1illll("data")
    private T data;

    @ill1i1ill1illll("error_msg")
    private String errorMsg;

    @ill1i1ill1illll("result_num")
    private Integer resultNum = 0;

    /**
     * Starts at 0, copied from resultNum's initial value, so a new instance reports success until
     * a nonzero code is set.
     */
    @ill1i1ill1illll("error_code")
    private Integer errorCode = resultNum;

    @ill1i1ill1illll("log_id")
    private String logId;

    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getData() {
        return data;
    }

}
