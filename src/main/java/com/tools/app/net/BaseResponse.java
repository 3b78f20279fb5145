package com.tools.app.net;

import y1.ill1i1ill1illll;

/**
 * message is null when the reply lacks it; only ResultHolder relies on it for success.
 */
public class BaseResponse {

    @ill1i1ill1illll("message")
    private ServerStatus message;

    public final ServerStatus getMessage() {
        return message;
    }

}
