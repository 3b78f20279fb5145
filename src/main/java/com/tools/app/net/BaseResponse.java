/*
 * Base for JSON replies, holding the status object parsed from "message".
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("message")
    private ServerStatus message;

    public final ServerStatus getMessage() {
        return message;
    }

}
