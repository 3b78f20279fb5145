/*
 * Generic Gson model for OCR replies: a typed words_result payload, plus invoice type, province,
 * counts and an error code.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class InvoiceOcrResponse<T> extends BaseResponse {

    /**
     * These empty defaults stay in place when the reply omits the key.
     */
    @SerializedName("InvoiceType")
    private String invoiceType = "";

    @SerializedName("Province")
    private String province = "";

    @SerializedName("words_result_num")
    private Integer wordsResultNum = 0;

    /**
     * Starts at 0, so a new instance reports success
     * until a nonzero code is set.
     */
    @SerializedName("error_code")
    private Integer errorCode = 0;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("log_id")
    private String logId;

    @SerializedName("words_result")
    private T wordsResult;

    public final String getProvince() {
        return province;
    }

    public final String getInvoiceType() {
        return invoiceType;
    }

    /**
     * Success needs error_code to be present and zero. A JSON null error_code makes this false,
     * while an absent key keeps the default 0.
     */
    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getWordsResult() {
        return wordsResult;
    }

}
