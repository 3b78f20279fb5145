/*
 * Gson adapter that reads any JSON scalar as a non-null String. Numbers keep their literal text,
 * booleans become "true" or "false", and null, arrays or objects become an empty string.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter?, value: String?) {
        if (out == null) return
        out.value(value)
    }

    override fun read(reader: JsonReader?): String {
        return when (reader?.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            JsonToken.NULL -> {
                reader.nextNull()
                ""
            }
            else -> {
                // Arrays and objects are skipped whole, so the reader ends up at the next value.
                reader?.skipValue()
                ""
            }
        }
    }

}
