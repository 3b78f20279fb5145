/*
 * Gson models of classification matches. description, probability and confidence are read-only
 * views over baike_info and score, so screens can use whichever name they expect.
 */
package app.document

import com.google.gson.annotations.SerializedName

/**
 * One match of the image-classify endpoints (general, animal, plant, ingredient). The general
 * endpoint names the match "keyword" and its category "root".
 */
class AnimalResult {
    /**
     * If both keys appear in one match, Gson keeps the value it reads last.
     */
    @SerializedName(value = "name", alternate = ["keyword"])
    val name: String = ""

    @SerializedName("display_name")
    val displayName: String? = null

    @SerializedName("score")
    val score: Double = 0.0

    @SerializedName("root")
    val category: String? = null

    @SerializedName("baike_info")
    val info: BaikeInfo? = null

    val description: String? get() = info?.description

    val probability: Double get() = score

    val confidence: Double get() = score
}

class BaikeInfo {
    @SerializedName("baike_url")
    val url: String? = null

    @SerializedName("description")
    val description: String? = null
}
