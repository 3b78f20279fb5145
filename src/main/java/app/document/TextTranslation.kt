/*
 * Gson model of a translation reply. transResult starts as an empty list, so callers can iterate
 * it when the key is absent.
 */
package app.document

import com.google.gson.annotations.SerializedName

/**
 * Reply of the text translation endpoint: one source/translation pair per line.
 */
class TextTranslation {
    @SerializedName("trans_result")
    val transResult: List<TransPair> = emptyList()

    class TransPair {
        @SerializedName("src")
        val src: String = ""

        @SerializedName("dst")
        val dst: String = ""
    }
}
