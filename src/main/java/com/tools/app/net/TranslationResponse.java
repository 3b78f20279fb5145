/*
 * Model for the file upload reply; getters exist only for content and for its sourceURl value.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

public class TranslationResponse {

    @SerializedName("failure")
    private boolean failure = true;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg = "";

    @SerializedName("content")
    private Content content;

    @SerializedName("success")
    private boolean success = true;

    public final Content getContent() {
        return this.content;
    }

    public static final class Content {

        /**
         * The key spelling sourceURl must match the reply exactly, because Gson matches names
         * case-sensitively.
         */
        @SerializedName("sourceURl")
        private String sourceUrl = "";

        public final String getSourceUrl() {
            return this.sourceUrl;
        }
    }
}
