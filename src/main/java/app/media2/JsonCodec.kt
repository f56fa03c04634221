/*
 * Parsing walks the token stream recursively and turns each object, array and scalar into the
 * matching JsonValue. Writing escapes strings by hand into a builder.
 */
package app.media2

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.StringReader

/**
 * Reads JSON text into [JsonValue] trees with Gson's streaming reader, and holds the helpers
 * [JsonValue.writeTo] uses to write it back.
 */
internal object JsonCodec {
    fun parse(text: String): JsonValue {
        val reader = JsonReader(StringReader(text))
        val value = read(reader)
        // Only one top-level value is allowed, so input such as "1 2" or "{} x" fails instead of
        // quietly dropping the rest.
        if (reader.peek() != JsonToken.END_DOCUMENT) throw IllegalStateException("Trailing data after JSON value")
        return value
    }

    private fun read(reader: JsonReader): JsonValue = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> {
            val entries = LinkedHashMap<String, JsonValue>()
            reader.beginObject()
            // A repeated key overwrites the earlier value but keeps the first key's position,
            // because a LinkedHashMap keeps insertion order.
            while (reader.hasNext()) entries[reader.nextName()] = read(reader)
            reader.endObject()
            JsonObject(entries)
        }
        JsonToken.BEGIN_ARRAY -> {
            val values = ArrayList<JsonValue>()
            reader.beginArray()
            while (reader.hasNext()) values.add(read(reader))
            reader.endArray()
            JsonArray(values)
        }
        JsonToken.STRING -> JsonString(reader.nextString())
        // The raw number text decides the type. "42" becomes a LongValue. "4.5", "1e3", or a value
        // beyond Long's range such as "9223372036854775808" becomes a DoubleValue.
        JsonToken.NUMBER -> reader.nextString().let { raw -> raw.toLongOrNull()?.let(::LongValue) ?: DoubleValue(raw.toDouble()) }
        JsonToken.BOOLEAN -> BoolValue(reader.nextBoolean())
        JsonToken.NULL -> {
            reader.nextNull()
            // Every JSON null shares this one NullValue instance.
            NullValue.instance
        }
        else -> throw IllegalStateException("Unexpected JSON token ${reader.peek()}")
    }

    /** The double as a Long when it is finite, whole and within Long's range; else null. */
    fun toIntegralLong(value: Double): Long? =
        if (value.isFinite() && value == Math.floor(value) && value >= Long.MIN_VALUE.toDouble() && value < Long.MAX_VALUE.toDouble()) value.toLong() else null

    /** Appends [value] as a quoted JSON string literal. */
    fun appendEscaped(builder: StringBuilder, value: String) {
        builder.append('"')
        for (ch in value) {
            when (ch) {
                '"' -> builder.append("\\\"")
                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                else -> if (ch < ' ') builder.append("\\u%04x".format(ch.code)) else builder.append(ch)
            }
        }
        builder.append('"')
    }
}
