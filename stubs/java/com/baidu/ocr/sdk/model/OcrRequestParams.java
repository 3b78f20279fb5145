/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which is not served here: the
 * picture a request recognises.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
