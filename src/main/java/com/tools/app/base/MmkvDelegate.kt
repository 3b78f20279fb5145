package com.tools.app.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The Boolean returned by encode is ignored in setValue.
 */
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
