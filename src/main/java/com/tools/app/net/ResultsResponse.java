package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class ResultsResponse<T> extends BaseResponse {

    @ill1i1ill1illll("result_num")
    private Integer resultNum = 0;

    /**
     * Starts at 0, copied from resultNum's initial value, so a new instance reports success until
     * a nonzero error code is set.
     */
    @ill1i1ill1illll("error_code")
    private Integer errorCode = resultNum;

    @ill1i1ill1illll("error_msg")
    private String errorMsg;

    @ill1i1ill1illll("log_id")
    private String logId;

    @ill1i1ill1illll("results")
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
