// Stand-in for the analytics SDK (analytics.*): AnalyticsHelper starts it with the device id and
// token; Analytics records the named events (here to the log).
package analytics

import android.content.Context
import android.util.Log

class AnalyticsHelper private constructor() {
    var deviceId: String? = null
        private set

    fun init(context: Context, deviceId: String, token: String?) {
        this.deviceId = deviceId
    }

    companion object {
        private val instance = AnalyticsHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

object Analytics {
    fun onEvent(name: String) {
        Log.d("Analytics", "${AnalyticsHelper.getInstance().deviceId}: $name")
    }

    fun logEvent(name: String) = onEvent(name)
    fun logClick(name: String) = onEvent(name)
    fun logAnalytics(name: String) = onEvent(name)
    fun logScreen(name: String) = onEvent(name)
    fun trackEvent(name: String) = onEvent(name)
    fun trackType(name: String) = onEvent(name)
    fun reportFeature(name: String) = onEvent(name)
    fun log(name: String) = onEvent(name)
}
