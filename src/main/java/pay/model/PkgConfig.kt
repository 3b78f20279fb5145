/*
 * Gson-mapped package configuration: two flags, an optional nested ContactInfo for complaints, and
 * adv and ext strings.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class PkgConfig(
    @SerializedName("agreeButton") val agreeButton: Boolean = false,
    @SerializedName("payTab") val payTab: Boolean = false,
    @SerializedName("complainContact") val complainContact: ContactInfo? = null,
    @SerializedName("adv") val adv: String? = null,
    @SerializedName("ext") val ext: String? = null
)
