/*
 * Gson model of a task reply with codes, message, progress, ids and timestamps. Outside code can
 * read only retCode, taskId and resultData. resultData carries the word and excel strings, and
 * both it and excel can be reassigned after parsing.
 */
package app.document

import com.google.gson.annotations.SerializedName

class TaskResult {

    @SerializedName("result_data")
    var resultData: WordExcel? = null

    @SerializedName("ret_code")
    val retCode: Int = 0

    @SerializedName("percent")
    private val percent: Int = 0

    @SerializedName("request_id")
    private val requestId: String = ""

    @SerializedName("task_id")
    val taskId: String = ""

    @SerializedName("ret_msg")
    private val retMsg: String = ""

    @SerializedName("create_time")
    private val createTime: String = ""

    @SerializedName("start_time")
    private val startTime: String = ""

    @SerializedName("end_time")
    private val endTime: String = ""

    class WordExcel {
        @SerializedName("word")
        val word: String = ""

        @SerializedName("excel")
        var excel: String = ""
    }
}
