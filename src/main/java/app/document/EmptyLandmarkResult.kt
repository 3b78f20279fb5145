/*
 * Landmark reply as rows: one row through rowsOf when landmark is non-empty, otherwise none.
 */
package app.document

import com.google.gson.annotations.SerializedName
import org.apache.commons.collections4.map.LinkedMap

/**
 * Built empty when nothing was recognised, so it then gives no rows.
 */
class EmptyLandmarkResult : CurrencyResult() {
    @SerializedName("landmark")
    val landmark: String? = null

    override fun getResultMap(): LinkedMap<String, String> = rowsOf("地标" to landmark)
}
