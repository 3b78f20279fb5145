/*
 * Reads a whole asset file into a string and closes its stream afterwards.
 */
package com.tools.app.utils

import android.content.Context

object AssetUtils {
    fun readAsset(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
