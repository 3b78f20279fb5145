/*
 * Tells which pay platforms the device offers, using device checks, and whether the app has
 * finished its start-up, using a flag on the App instance.
 */
package config

import com.tools.app.App
import util.isHonorDevice

/** Which pay platforms this device's channel offers. */
object ChannelConfig {
    /** Huawei pay (product 5) needs the HMS core. */
    fun isZhuoYueEnabled() = device.isPayEnabled()

    /** Honor pay (product 7) on Honor devices. */
    fun isLimitedToolEnabled() = isHonorDevice()
}

object AppState {
    /** The app finished its start-up setup (after privacy consent). */
    fun isReady() = App.instance.initialized
}
