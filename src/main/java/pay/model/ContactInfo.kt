package pay.model

import json.JsonKey

/**
 * Setters are private, so fields are read-only outside this class; each starts null.
 */
class ContactInfo {

    /**
     * JSON keys are snake_case, unlike the camelCase property names.
     */
    @JsonKey("contact")
    var contact: String? = null
        private set

    @JsonKey("contact_email")
    var contactEmail: String? = null
        private set

    @JsonKey("hw_contact")
    var hwContact: String? = null
        private set

    @JsonKey("hw_contact_email")
    var hwContactEmail: String? = null
        private set

    @JsonKey("honor_contact_email")
    var honorContactEmail: String? = null
        private set

    @JsonKey("honor_contact")
    var honorContact: String? = null
        private set

}
