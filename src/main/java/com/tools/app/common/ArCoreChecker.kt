/*
 * Needs App.instance set first; the answer can be a transient one while ARCore is still checking.
 */
package com.tools.app.common

import com.google.ar.core.ArCoreApk
import com.tools.app.App

/**
 * Asks ARCore whether this device can run the AR measuring screen.
 */
object ArCoreChecker {
    fun checkAvailability(): ArCoreApk.Availability =
        ArCoreApk.getInstance().checkAvailability(App.instance)
}
