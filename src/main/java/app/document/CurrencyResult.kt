/*
 * Base for results shown as ordered label/value rows. items calls getResultMap again on every
 * read, so subclasses rebuild their rows each time.
 */
package app.document

import org.apache.commons.collections4.map.LinkedMap

/**
 * A recognition result shown as label/value rows. Subclasses build the rows from their fields.
 */
open class CurrencyResult {
    open fun getResultMap(): LinkedMap<String, String> = LinkedMap()

    val items: LinkedMap<String, String>? get() = getResultMap()
}

/**
 * Fills the rows in order, skipping empty values.
 */
internal fun rowsOf(vararg rows: Pair<String, String?>): LinkedMap<String, String> {
    val map = LinkedMap<String, String>()
    // A null or empty value adds no row, so a reply with no fields gives an empty map.
    rows.forEach { (key, value) -> if (!value.isNullOrEmpty()) map[key] = value }
    return map
}
