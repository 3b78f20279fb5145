package com.tools.app.factory

import android.content.Context
import android.util.Base64
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaiduTable
import com.tools.app.net.toUrlEncodedRequestBody
import java.io.File

/**
 * 表格识别模块: the table of the first image comes back as an Excel file, which is saved and shown
 * by its path.
 */
class OcrTableModule(tag: String, context: Context) : ListResultModule(tag, context) {
    private var excelPath: String? = null

    override suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        val param = "return_excel=true&image=" + encodeImageParam(images[0])
        val response = getBaiduApi().recognizeTable(param.toUrlEncodedRequestBody()).requestBaiduTable()
        // The reply has no success flag, so an empty excel_file means nothing was recognised.
        val excel = response?.excelFile
        if (excel.isNullOrEmpty()) return false
        val file = File(context.filesDir, "table_${System.currentTimeMillis()}.xls")
        file.writeBytes(Base64.decode(excel, Base64.DEFAULT))
        excelPath = file.path
        return true
    }

    override fun rows(): List<String> = listOfNotNull(excelPath)
}
