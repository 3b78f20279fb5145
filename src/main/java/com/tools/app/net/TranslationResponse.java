package com.tools.app.net;

import y1.ill1i1ill1illll;

/**
 * Both failure and success default to true; only content is exposed, and it may be null.
 */
public class TranslationResponse {

    @ill1i1ill1illll("failure")
    private boolean failure = true;

    @ill1i1ill1illll("code")
    private int code;

    @ill1i1ill1illll("msg")
    private String msg = "";

    @ill1i1ill1illll("content")
    private Content content;

    @ill1i1ill1illll("success")
    private boolean success = true;

    public final Content getContent() {
        return this.content;
    }

    public static final class Content {

        /**
         * The source key is spelled "sourceURl" in mixed case and must stay spelled that way.
         */
        @ill1i1ill1illll("sourceURl")
        private String sourceUrl = "";

        public final String getSourceUrl() {
            return this.sourceUrl;
        }
    }
}
