/*
 * Gson models of a mixed-invoice reply. text flattens an entry into a plain string, and
 * LinkedHashMap keeps the fields in reply order.
 */
package app.document

import com.google.gson.annotations.SerializedName

/**
 * One invoice of a mixed-invoice reply: its type and its fields, each a list of recognised words.
 */
class InvoiceItem {
    @SerializedName("type")
    val type: String? = null

    @SerializedName("result")
    val result: LinkedHashMap<String, List<InvoiceWord>>? = null

    /**
     * The type on the first line, then one "field:words" line per field.
     */
    val text: String
        get() = StringBuilder(type ?: "").apply {
            // Words join with no separator and a null word adds nothing. For example, type X with
            // field A holding the words 12 and 34 gives "X\nA:1234".
            result?.forEach { (key, words) ->
                append("\n").append(key).append(":").append(words.joinToString("") { it.word ?: "" })
            }
        }.toString()
}

class InvoiceWord {
    @SerializedName("word")
    val word: String? = null
}
