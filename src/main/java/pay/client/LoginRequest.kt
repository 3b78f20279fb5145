/*
 * Holds an optional Activity and arbitrary data passed to login.
 */
package pay.client

import android.app.Activity

data class LoginRequest(val activity: Activity? = null, val data: Any? = null)
