/*
 * Stand-in for ARCore's ArCoreApk (com.google.ar.core), which is not served here. The host has no
 * AR-capable camera, so every device is reported as not capable.
 */
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    /**
     * Only two of ARCore's Availability values exist here.
     */
    public enum Availability {
        UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_INSTALLED
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }
}
