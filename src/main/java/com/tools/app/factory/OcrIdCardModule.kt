/*
 * Asks the ID-card recognition API for the front side of the first image. Each returned field
 * becomes one row.
 */
package com.tools.app.factory

import android.content.Context
import app.document.TextLine
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaiduWords
import com.tools.app.net.toUrlEncodedRequestBody

/**
 * 身份证识别模块: the front side of the card in the first image, one "field:value" row per field.
 */
class OcrIdCardModule(tag: String, context: Context) : ListResultModule(tag, context) {
    private var fields: LinkedHashMap<String, TextLine>? = null

    override suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        val param = "id_card_side=front&image=" + encodeImageParam(images[0])
        fields = getBaiduApi().recognizeIdCard(param.toUrlEncodedRequestBody()).requestBaiduWords()?.wordsResult
        return !fields.isNullOrEmpty()
    }

    /**
     * The LinkedHashMap keeps the reply's field order. A field whose text is null gives its name
     * followed by a colon and nothing else.
     */
    override fun rows(): List<String> = fields?.map { (key, line) -> "$key:${line.text ?: ""}" } ?: emptyList()
}
