/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which is not served here: a reply
 * given as its JSON text.
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
