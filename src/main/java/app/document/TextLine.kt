/*
 * Gson model of one recognised text line; text reads the words key.
 */
package app.document

import com.google.gson.annotations.SerializedName

class TextLine {
    @SerializedName("words")
    val text: String? = null
}
