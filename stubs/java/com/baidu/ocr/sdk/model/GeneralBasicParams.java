/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which is not served here: the
 * picture a general text request recognises.
 */
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {
}
