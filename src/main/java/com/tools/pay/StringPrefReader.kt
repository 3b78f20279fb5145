/*
 * Reads a string preference for stringPref, and returns an empty string for an absent key when no
 * default is given.
 */
package com.tools.pay

internal class StringPrefReader(
    private val receiver: PayPreferences,
    private val defaultValue: String?
) : (String) -> String? {
    override fun invoke(key: String): String? {
        return receiver.prefs.getString(key, defaultValue ?: "")
    }
}
