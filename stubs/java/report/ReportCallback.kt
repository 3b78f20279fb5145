// Stand-in for the report SDK's callbacks (report.*).
package report

import org.json.JSONObject

interface ReportCallback {
    fun onReady()

    /** Whether the event may be queued. */
    fun shouldReport(json: JSONObject): Boolean

    fun onMessage(msg: String?)

    fun onError(err: ReportError)
}

interface DeviceInfoProvider {
    fun getImei(): String?
    fun getOaid(): String?
    fun getAndroidId(): String?
    fun getSerial(): String?
}

class ReportError(val code: Int, val message: String?)
