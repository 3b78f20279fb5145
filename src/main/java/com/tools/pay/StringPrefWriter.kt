/*
 * Writes a string preference for stringPref through apply(), passing a null value straight to
 * putString.
 */
package com.tools.pay

internal class StringPrefWriter(
    private val receiver: PayPreferences
) : (String, String?) -> Unit {
    override fun invoke(key: String, value: String?) {
        receiver.prefs.edit().putString(key, value).apply()
    }
}
