package app.document

import json.JsonKey

class PasteParams {
    @JsonKey("content")
    private val content: List<Any>? = null

    @JsonKey("from")
    val from: String = ""

    @JsonKey("to")
    val to: String = ""

    @JsonKey("sumSrc")
    val sumSrc: String = ""

    @JsonKey("sumDst")
    val sumDst: String = ""

    /**
     * Unlike the fields above, this and pasteImgPath are var, so callers may reassign them.
     */
    @JsonKey("pasteImg")
    var pasteImg: String = ""

    @JsonKey("pasteImgPath")
    var pasteImgPath: String = ""
}
