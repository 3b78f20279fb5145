/*
 * Compares the device maker's name with one name, ignoring case.
 */
package util

import android.os.Build

fun isHonorDevice(): Boolean = Build.MANUFACTURER.equals("HONOR", ignoreCase = true)
