/*
 * Gson-mapped signing record with id, pkg, token and an isSign flag defaulting to false.
 */
package pay.model

import com.google.gson.annotations.SerializedName

class SignInfo {

    /**
     * The JSON key "id" is exposed as signId.
     */
    @SerializedName("id")
    var signId: String? = null
        private set

    @SerializedName("pkg")
    var pkg: String? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    @SerializedName("isSign")
    var isSign = false
        private set


}
