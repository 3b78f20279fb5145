package app.document

import json.JsonKey

class TaskResult {

    /**
     * Null until set; var, so callers may replace it.
     */
    @JsonKey("result_data")
    var resultData: WordExcel? = null

    @JsonKey("ret_code")
    val retCode: Int = 0

    @JsonKey("percent")
    private val percent: Int = 0

    @JsonKey("request_id")
    private val requestId: String = ""

    @JsonKey("task_id")
    val taskId: String = ""

    @JsonKey("ret_msg")
    private val retMsg: String = ""

    @JsonKey("create_time")
    private val createTime: String = ""

    @JsonKey("start_time")
    private val startTime: String = ""

    @JsonKey("end_time")
    private val endTime: String = ""

    class WordExcel {
        @JsonKey("word")
        val word: String = ""

        /**
         * Only excel is var; word cannot be reassigned.
         */
        @JsonKey("excel")
        var excel: String = ""
    }
}
