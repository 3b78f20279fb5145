/*
 * Turns bytes into Base64 text without line breaks, for use as request parameters.
 */
package com.tools.app.net

import android.util.Base64

object Base64Utils {
    /**
     * Standard Base64 on one line, as the Baidu API takes the image parameter.
     */
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
