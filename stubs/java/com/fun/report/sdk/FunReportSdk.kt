// Stand-in for the event-report SDK (com.fun.report.sdk): keeps the configuration, becomes ready on
// init and queues each event its callback lets through until report() sends the queue.
package com.`fun`.report.sdk

import android.content.Context
import android.util.Log
import org.json.JSONObject
import report.ReportConfig

class FunReportSdk private constructor() {
    private var config: ReportConfig? = null
    private val pending = mutableListOf<JSONObject>()

    fun init(context: Context, config: ReportConfig) {
        this.config = config
        config.callback?.onReady()
    }

    fun isReady(): Boolean = config != null

    fun reportEvent(name: String) = reportEvent(name, emptyMap<String, Any?>())

    fun reportEvent(name: String, params: Map<String, Any?>) {
        val json = JSONObject().put("event", name).put("params", JSONObject(params))
        val callback = config?.callback ?: return
        if (callback.shouldReport(json)) {
            pending.add(json)
            if (config?.autoUpload == true) report()
        }
    }

    /** Sends the queued events; here they go to the log. */
    fun report() {
        pending.forEach { Log.d("FunReportSdk", it.toString()) }
        pending.clear()
    }

    companion object {
        private val instance = FunReportSdk()

        @JvmStatic
        fun getInstance() = instance
    }
}
