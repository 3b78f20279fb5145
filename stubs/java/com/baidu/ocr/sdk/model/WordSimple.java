/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which is not served here: one
 * recognised line, which prints as its words.
 */
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
