/*
 * Reads device identifiers and the distribution channel, and checks whether a package is
 * installed. deviceId prefers the Android ID. Otherwise it creates a random UUID once and keeps it
 * in private preferences, so later calls return the same id.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tools.app.AppContext
import java.util.UUID

object DeviceIds {
    /** Null without the phone-state permission or where the platform no longer gives it. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun imei(context: Context): String? = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
    } catch (e: Exception) {
        // Any exception, including a SecurityException when the permission is missing, gives null.
        null
    }

    /** The OAID needs the device maker's identifier service, which this build does not carry. */
    fun oaid(context: Context): String? = null

    @SuppressLint("HardwareIds")
    fun androidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** The Android ID, or else a random id kept in preferences. */
    fun deviceId(context: Context): String {
        // A null or empty Android ID falls through to the stored id.
        androidId(context)?.takeIf { it.isNotEmpty() }?.let { return it }
        val prefs = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE)
        // apply writes in the background; the new id is returned at once, so the first call does
        // not wait for the write.
        return prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("device_id", it).apply()
        }
    }

    /** Gives the distribution channel from the manifest's "CHANNEL" meta-data, when set. */
    fun fetchChannel(context: Context, callback: (String) -> Unit) {
        // The callback runs synchronously, and not at all when there is no meta-data or no CHANNEL
        // key.
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get("CHANNEL")?.toString()?.let(callback)
    }
}

/** Payment through Huawei needs the HMS core (com.huawei.hwid) on the device. */
fun isPayEnabled(): Boolean = try {
    // getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
    // the next line means it is present.
    AppContext.get().packageManager.getPackageInfo("com.huawei.hwid", 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
