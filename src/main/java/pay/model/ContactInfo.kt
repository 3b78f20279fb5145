/*
 * Gson-mapped complaint contact details with generic, hw and honor variants of a contact and an
 * email; setters are private, so outside code can read but not assign them.
 */
package pay.model

import com.google.gson.annotations.SerializedName

class ContactInfo {

    /**
     * Each property is filled from the JSON key named in its annotation.
     */
    @SerializedName("contact")
    var contact: String? = null
        private set

    @SerializedName("contact_email")
    var contactEmail: String? = null
        private set

    @SerializedName("hw_contact")
    var hwContact: String? = null
        private set

    @SerializedName("hw_contact_email")
    var hwContactEmail: String? = null
        private set

    @SerializedName("honor_contact_email")
    var honorContactEmail: String? = null
        private set

    @SerializedName("honor_contact")
    var honorContact: String? = null
        private set

}
