/*
 * Gson adapter that turns any JSON value into a non-null BigDecimal, using zero for anything it
 * cannot parse, and writes BigDecimal values back out as JSON numbers.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {

    override fun write(out: JsonWriter?, value: BigDecimal?) {
        if (out == null) return
        out.value(value)
    }

    override fun read(reader: JsonReader?): BigDecimal {
        // A null reader gives zero without consuming anything.
        val peek = reader?.peek() ?: return BigDecimal.ZERO

        when (peek) {
            JsonToken.NUMBER, JsonToken.STRING -> {
                // Numbers are read as text, so BigDecimal gets the exact decimal as written. For
                // example, 12.30 gives 12.30 and "abc" gives zero.
                val raw = reader.nextString()
                if (raw.isNullOrBlank()) return BigDecimal.ZERO
                return raw.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            JsonToken.NULL -> {
                // 消耗掉 null 值
                reader.nextNull()
                return BigDecimal.ZERO
            }
            else -> {
                // 其他类型直接跳过，视为 0
                reader.skipValue()
                return BigDecimal.ZERO
            }
        }
    }

}
