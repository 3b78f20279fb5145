/*
 * Property delegates that bind a property on AppSettings to one key in its MMKV store. Each get
 * decodes the key, returning a typed default if it is absent, and each set encodes it. storage
 * chooses the factory at runtime, and a default that is neither Int nor Long fails the Boolean
 * cast.
 */
package com.tools.app.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MmkvDelegate<V>(
    private val key: String?,
    private val decode: (String) -> V,
    private val encode: (String, V) -> Boolean,
): ReadWriteProperty<Any, V> {
    // Without an explicit key the property name is used as the storage key
    override fun getValue(thisRef: Any, property: KProperty<*>): V = decode(key ?: property.name)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        encode(key ?: property.name, value)
    }
}

/**
 * The lambdas call getStore() only when the property is read or written, not when the delegate is
 * built.
 */
fun AppSettings.boolStorage(key: String? = null, default: Boolean = false) =
    MmkvDelegate(key, { getStore().decodeBool(it, default) }, { k, v -> getStore().encode(k, v) })

fun AppSettings.intStorage(key: String? = null, default: Int = 0) =
    MmkvDelegate(key, { getStore().decodeInt(it, default) }, { k, v -> getStore().encode(k, v) })

fun AppSettings.longStorage(key: String? = null, default: Long = 0L) =
    MmkvDelegate(key, { getStore().decodeLong(it, default) }, { k, v -> getStore().encode(k, v) })

/** A stored Boolean, Int or Long, by the type of [default]. */
@Suppress("UNCHECKED_CAST")
fun <V> AppSettings.storage(key: String? = null, default: V): MmkvDelegate<V> = when (default) {
    is Int -> intStorage(key, default)
    is Long -> longStorage(key, default)
    else -> boolStorage(key, default as Boolean)
} as MmkvDelegate<V>
