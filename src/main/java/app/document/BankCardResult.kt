/*
 * Gson model of a bank-card recognition reply; cardType stays 0 when the reply omits
 * bank_card_type.
 */
package app.document

import com.google.gson.annotations.SerializedName

class BankCardResult {
    @SerializedName("bank_card_number")
    val cardNumber: String? = null

    @SerializedName("valid_date")
    val validDate: String? = null

    @SerializedName("bank_card_type")
    val cardType: Int = 0

    @SerializedName("bank_name")
    val bankName: String? = null
}
