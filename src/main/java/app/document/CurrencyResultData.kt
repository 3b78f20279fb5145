/*
 * Gson model of a currency recognition reply. Its four fields become display rows under fixed
 * labels in the order listed, and a field the reply leaves null or empty produces no row.
 */
package app.document

import com.google.gson.annotations.SerializedName
import org.apache.commons.collections4.map.LinkedMap

class CurrencyResultData : CurrencyResult() {
    @SerializedName("currencyName")
    val currencyName: String? = null

    @SerializedName("currencyCode")
    val currencyCode: String? = null

    @SerializedName("currencyDenomination")
    val currencyDenomination: String? = null

    @SerializedName("year")
    val year: String? = null

    override fun getResultMap(): LinkedMap<String, String> = rowsOf(
        "货币名称" to currencyName,
        "货币代码" to currencyCode,
        "面值" to currencyDenomination,
        "年份" to year
    )
}
