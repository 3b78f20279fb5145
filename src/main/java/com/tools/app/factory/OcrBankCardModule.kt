/*
 * Sends the first image, as a URL-encoded form body, to the bank-card recognition API. It turns
 * the reply into four fixed label:value rows for ListResultModule.
 */
package com.tools.app.factory

import android.content.Context
import app.document.BankCardResult
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody

/**
 * 银行卡识别模块: the card number, validity, card type and bank of the first image.
 */
class OcrBankCardModule(tag: String, context: Context) : ListResultModule(tag, context) {
    private var card: BankCardResult? = null

    override suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        // Only images[0] is sent. An empty list throws here, and onImagesLoaded reports that as a
        // failure.
        val param = "image=" + encodeImageParam(images[0])
        card = getBaiduApi().recognizeBankCard(param.toUrlEncodedRequestBody()).requestBaidu()
        // A reply without a card number found no card.
        return !card?.cardNumber.isNullOrEmpty()
    }

    override fun rows(): List<String> {
        val card = card ?: return emptyList()
        // Card type 1 is a debit card and 2 a credit card; anything else is unknown.
        val type = when (card.cardType) {
            1 -> "借记卡"
            2 -> "信用卡"
            else -> "其他"
        }
        // The rows keep this order. A missing field shows its label with nothing after it; for
        // example, a null bankName gives "银行:".
        return listOf(
            "卡号:${card.cardNumber ?: ""}",
            "有效期:${card.validDate ?: ""}",
            "卡类型:$type",
            "银行:${card.bankName ?: ""}"
        )
    }
}
