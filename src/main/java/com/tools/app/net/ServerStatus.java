package com.tools.app.net;

import y1.ill1i1ill1illll;

public final class ServerStatus {

    @ill1i1ill1illll("serverTime")
    private long serverTime;

    @ill1i1ill1illll("messageInfo")
    private String message;

    @ill1i1ill1illll("code")
    private int code;

    /**
     * Only an exact 200 counts as success; the other fields are not checked.
     */
    public final boolean isSuccess() {
        return this.code == 200;
    }

}
