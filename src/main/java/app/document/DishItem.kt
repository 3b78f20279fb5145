package app.document

import com.google.gson.annotations.SerializedName

/**
 * One match of the dish endpoint. The text rows read the confidence as calories and the calorie
 * figure per 100 g as weight, in the column order of the dish list.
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

    val calories: Double get() = score

    val weight: String get() = calorie
}
