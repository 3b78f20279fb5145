/*
 * Gson model of one dish match. score is filled from the reply's probability key, and baike_info
 * reuses the BaikeInfo model of the classify results.
 */
package app.document

import com.google.gson.annotations.SerializedName

/**
 * One match of the dish endpoint: its name, the confidence, and the calorie figure per 100 g.
 */
class DishItem {
    @SerializedName("name")
    val name: String = ""

    @SerializedName("probability")
    val score: Double = 0.0

    @SerializedName("calorie")
    val calorie: String = ""

    @SerializedName("baike_info")
    val info: BaikeInfo? = null
}
