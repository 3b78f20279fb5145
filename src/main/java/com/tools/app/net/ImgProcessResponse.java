/*
 * Gson fills these fields from the reply. The processed picture is read through getData, and
 * success is judged from error_code alone.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the image-processing endpoints, which carry the processed picture as Base64 under
 * "image_processed".
 */
public final class ImgProcessResponse<T> extends BaseResponse {

    @SerializedName("image_processed")
    private T data;

    @SerializedName("error_code")
    private Integer errorCode = 0;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("log_id")
    private String logId;

    /**
     * The field starts at 0, so a reply without error_code counts as success, while an explicit
     * null counts as failure.
     */
    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    public final T getData() {
        return data;
    }

}
