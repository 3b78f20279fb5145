/*
 * Gson model of a wine recognition reply that shows its eight fields as rows in a fixed order,
 * with the names first and the description last. rowsOf drops any field the reply leaves null or
 * empty, so a partial match shows fewer rows rather than blank ones.
 */
package app.document

import com.google.gson.annotations.SerializedName
import org.apache.commons.collections4.map.LinkedMap

class WineResult : CurrencyResult() {
    @SerializedName("wineNameCn")
    val wineNameCn: String? = null

    @SerializedName("wineNameEn")
    val wineNameEn: String? = null

    @SerializedName("countryCn")
    val countryCn: String? = null

    @SerializedName("regionCn")
    val regionCn: String? = null

    @SerializedName("color")
    val color: String? = null

    @SerializedName("grapeCn")
    val grapeCn: String? = null

    @SerializedName("tasteTemperature")
    val tasteTemperature: String? = null

    @SerializedName("description")
    val description: String? = null

    override fun getResultMap(): LinkedMap<String, String> = rowsOf(
        "中文名" to wineNameCn,
        "英文名" to wineNameEn,
        "国家" to countryCn,
        "产区" to regionCn,
        "颜色" to color,
        "葡萄品种" to grapeCn,
        "品尝温度" to tasteTemperature,
        "简介" to description
    )
}
