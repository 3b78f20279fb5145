/*
 * Status block parsed from a reply's "message" key. Success means code is exactly 200, and a
 * missing code stays 0.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public final class ServerStatus {

    @SerializedName("serverTime")
    private long serverTime;

    @SerializedName("messageInfo")
    private String message;

    @SerializedName("code")
    private int code;

    public final boolean isSuccess() {
        return this.code == 200;
    }

}
