/*
 * Starts a server-side conversion of the first image, then polls for the result. The Word or Excel
 * link, chosen by the tag, becomes the single row.
 */
package com.tools.app.factory

import android.content.Context
import app.document.TaskResult
import com.tools.app.common.encodeImageParam
import com.tools.app.common.getBaiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toUrlEncodedRequestBody
import kotlinx.coroutines.delay

/**
 * 文档转换模块: the first image is converted to a Word file, or an Excel file for excel_c; the
 * row is the link to the converted file.
 */
class OcrConvertModule(tag: String, context: Context) : ListResultModule(tag, context) {
    private val isExcel = tag == "excel_c"
    private var resultData: TaskResult.WordExcel? = null

    override suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        val param = "image=" + encodeImageParam(images[0])
        val task = getBaiduApi().requestDocConvert(param.toUrlEncodedRequestBody()).requestBaidu()
            ?: return false
        // The task runs on the server; its result is asked for once a second, up to a minute.
        repeat(60) {
            // The wait comes before each check, so the first poll happens one second after the
            // task starts and the last about sixty seconds in.
            delay(1000)
            // A failed poll ends request with false at once; this return leaves request itself,
            // not just the current loop pass.
            val result = getBaiduApi().getDocConvertResult("task_id=${task.taskId}".toUrlEncodedRequestBody())
                .requestBaidu() ?: return false
            // ret_code 3 means the conversion is done.
            if (result.retCode == 3) {
                resultData = result.resultData
                return rows().isNotEmpty()
            }
        }
        // Reached when sixty polls pass without ret_code 3.
        return false
    }

    override fun rows(): List<String> {
        val data = resultData ?: return emptyList()
        // An empty link is filtered out, so a finished task with no link for the chosen format
        // still makes request return false.
        return listOf(if (isExcel) data.excel else data.word).filter { it.isNotEmpty() }
    }
}
