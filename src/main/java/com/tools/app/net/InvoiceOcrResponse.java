package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class InvoiceOcrResponse<T> extends BaseResponse {

    @ill1i1ill1illll("InvoiceType")
    private String invoiceType = "";

    @ill1i1ill1illll("Province")
    private String province = "";

    @ill1i1ill1illll("words_result_num")
    private Integer wordsResultNum = 0;

    /**
     * Starts at 0, copied from wordsResultNum's initial value, so a new instance reports success
     * until a nonzero code is set.
     */
    @ill1i1ill1illll("error_code")
    private Integer errorCode = wordsResultNum;

    @ill1i1ill1illll("error_msg")
    private String errorMsg;

    @ill1i1ill1illll("log_id")
    private String logId;

    @ill1i1ill1illll("words_result")
    private T wordsResult;

    /**
     * Defaults to "" rather than null when the field is never set.
     */
    public final String getProvince() {
        return province;
    }

    public final String getInvoiceType() {
        return invoiceType;
    }

    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getWordsResult() {
        return wordsResult;
    }

}
