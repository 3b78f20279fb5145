/*
 * A document row in object form; DocumentDao maps each field to the matching column.
 */
package com.tools.app.db

import org.json.JSONArray
import java.io.Serializable

/**
 * A saved document: its file, its recognition type (tag) and content, and the pictures it was
 * made from, kept in imgPath as a JSON array of paths.
 */
data class Document(
    var id: Long = 0,
    var path: String = "",
    var title: String = "",
    var type: String = "",
    var content: String? = null,
    var imgPath: String = "[]",
    var size: Long = 0,
    var createTime: Long = 0,
    var editTime: Long = 0
) : Serializable {

    /**
     * Parses imgPath on every call. The default "[]" gives an empty list, and text that is not a
     * JSON array throws JSONException.
     */
    fun imageArrayList(): ArrayList<String> {
        val array = JSONArray(imgPath)
        return ArrayList((0 until array.length()).map { array.getString(it) })
    }

    /**
     * The first picture, or null when there is none.
     */
    fun cover(): Any? = imageArrayList().firstOrNull()
}
