/*
 * Keeps the pay SDK's flags and identifiers in a private SharedPreferences file named pay_sdk.
 * Each property is backed by a PrefDelegate that pairs a key with a read function and a write
 * function. Every read goes straight to SharedPreferences, and every write goes through apply().
 */
package com.tools.pay

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal object PayPreferences {
    /**
     * Because this is lazy, PaySdk.context must be set before any property here is first read or
     * written.
     */
    val prefs by lazy { PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE) }

    var isFirstOpen by booleanPref("k_isfstop", true)

    /**
     * A null default reads as false, the same as an explicit false.
     */
    var hasRegister by booleanPref("k_hasregis", null)

    var isVip by booleanPref("k_isvpi", null)

    var isLogin by booleanPref("k_islgin", null)

    var pushDeviceToken by stringPref("k_pualdtk")

    var notificationSwitch by booleanPref("k_notienble", true)

    var deviceToken by stringPref("k_pdtk")
    var userId by stringPref("k_uid")

    /**
     * The data is stored as gson JSON under "k_custom_" plus the tag, and passing null deletes
     * that entry.
     */
    fun saveCustomData(tag: String, data: Map<String, Any>?) {
        if (data == null) {
            prefs.edit().remove("k_custom_$tag").apply()
        } else {
            val text = gson.toJson(data)
            prefs.edit().putString("k_custom_$tag", text).apply()
        }
    }

    fun PayPreferences.booleanPref(key: String?, default: Boolean?): PrefDelegate<Boolean> {
        return PrefDelegate(
            key,
            { k -> prefs.getBoolean(k, default ?: false) },
            { k, v -> prefs.edit().putBoolean(k, v).apply() },
        )
    }

    fun PayPreferences.stringPref(key: String?, default: String? = null): PrefDelegate<String?> {
        return PrefDelegate(
            key,
            StringPrefReader(this, default),
            StringPrefWriter(this),
        )
    }

    class PrefDelegate<V>(
        private val key: String?,
        private val decode: (String) -> V, // 读取方法引用
        private val encode: (String, V) -> Unit, // 写入方法引用
    ) : ReadWriteProperty<Any, V> {

        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            // A non-null key is used as given. A null key falls back to the Kotlin property name.
            return decode(key ?: property.name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            encode(key ?: property.name, value)
        }
    }
}
