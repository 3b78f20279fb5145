package pay.model

import json.JsonKey

/**
 * All fields have defaults, so missing keys mean both flags off and the rest null.
 */
data class PkgConfig(
    @JsonKey("agreeButton") val agreeButton: Boolean = false,
    @JsonKey("payTab") val payTab: Boolean = false,
    @JsonKey("complainContact") val complainContact: ContactInfo? = null,
    @JsonKey("adv") val adv: String? = null,
    @JsonKey("ext") val ext: String? = null
)
