/*
 * Sends the first picture to the table-recognition endpoint with an Excel copy requested, saves
 * that copy as a file named after the picture, and keeps the recognised table as tab-separated
 * lines for the list. request must succeed before rows has lines to show or the Excel action has a
 * written file to send.
 */
package com.tools.app.factory

import android.content.Context
import android.util.Base64
import android.view.View
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaiduTable
import com.tools.app.net.toUrlEncodedRequestBody
import java.io.File

/**
 * 表格识别模块: the table of the first image is shown row by row, its cells separated by tabs; the
 * Excel file the server makes of it is saved and shared from the footer's Excel action.
 */
class OcrTableModule(tag: String, context: Context) : ListResultModule(tag, context) {
    private var tableRows = listOf<String>()

    override suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        // Only images[0] is sent, and any further pictures are ignored.
        val param = "return_excel=true&image=" + encodeImageParam(images[0])
        val response = getBaiduApi().recognizeTable(param.toUrlEncodedRequestBody()).requestBaiduTable()
        // The reply has no success flag, so an empty excel_file means nothing was recognised.
        val excel = response?.excelFile
        if (excel.isNullOrEmpty()) return false
        excelFile().writeBytes(Base64.decode(excel, Base64.DEFAULT))
        // Cells are grouped by starting row, with rows in the order they first appear. Cells
        // (0,"Name"), (0,"Age"), (1,"Ann"), (1,"30") give the lines "Name" tab "Age" and "Ann" tab
        // "30", and the rows of several tables follow one another.
        tableRows = response.tablesResult.flatMap { table ->
            table.body.groupBy { it.rowStart }.values.map { row -> row.joinToString("\t") { it.words } }
        }
        return true
    }

    override fun rows(): List<String> = tableRows

    override fun setupViews() {
        super.setupViews()
        exportViews?.actionExcel?.visibility = View.VISIBLE
        exportViews?.actionExcel?.setOnClickListener { onExportFile(excelFile()) }
    }

    /**
     * Named after the first picture, so the result screen and a saved document find it too.
     */
    private fun excelFile() = File(context.filesDir, "table_${File(imagePaths!![0]).nameWithoutExtension}.xls")
}
