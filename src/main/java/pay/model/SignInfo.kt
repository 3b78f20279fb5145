package pay.model

import json.JsonKey

class SignInfo {

    /**
     * The JSON key "id" fills signId, not a property named id.
     */
    @JsonKey("id")
    var signId: String? = null
        private set

    @JsonKey("pkg")
    var pkg: String? = null
        private set

    @JsonKey("token")
    var token: String? = null
        private set

    @JsonKey("isSign")
    var isSign = false
        private set


}
