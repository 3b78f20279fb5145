/*
 * Gson models of a recognised seal. shape, detail and items map the type, major and minor keys,
 * and each text is read through SealText.
 */
package app.document

import com.google.gson.annotations.SerializedName

/**
 * One seal: its shape, the main text and the minor texts.
 */
class SealResult {
    @SerializedName("type")
    val shape: String? = null

    @SerializedName("major")
    val detail: SealText? = null

    @SerializedName("minor")
    val items: List<SealText>? = null
}

class SealText {
    @SerializedName("words")
    val text: String? = null
}
