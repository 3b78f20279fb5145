/*
 * Gson model holding one count; count() exposes the private field, which stays 0 when the reply
 * omits it.
 */
package app.document

import com.google.gson.annotations.SerializedName

/**
 * One counted kind of item of the item-count reply.
 */
class ItemCount {
    @SerializedName("count")
    private val total: Int = 0

    fun count(): Int = total
}
