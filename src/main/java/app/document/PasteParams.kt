/*
 * Gson model for the from, to, sumSrc, sumDst, content, pasteImg and pasteImgPath JSON keys. Only
 * pasteImg and pasteImgPath can be reassigned after parsing. content is private and unread here.
 */
package app.document

import com.google.gson.annotations.SerializedName

class PasteParams {
    @SerializedName("content")
    private val content: List<Any>? = null

    @SerializedName("from")
    val from: String = ""

    @SerializedName("to")
    val to: String = ""

    @SerializedName("sumSrc")
    val sumSrc: String = ""

    @SerializedName("sumDst")
    val sumDst: String = ""

    @SerializedName("pasteImg")
    var pasteImg: String = ""

    @SerializedName("pasteImgPath")
    var pasteImgPath: String = ""
}
