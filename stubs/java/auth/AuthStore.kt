// Stand-in for the sign-in SDK's token store (auth.AuthStore): reads the tokens the sign-in SDK
// keeps in its preferences; with no sign-in done both are null.
package auth

import android.content.Context

object AuthStore {
    private fun prefs(context: Context) = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)

    /** Token of a login that has just finished, or null. */
    fun getLoginToken(context: Context): String? = prefs(context).getString("login_token", null)

    fun getAuthToken(context: Context): String? = prefs(context).getString("auth_token", null)
}
