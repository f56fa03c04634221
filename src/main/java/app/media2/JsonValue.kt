/*
 * Provides the shared behaviour of a JSON tree made of string, long, double, boolean, null, array
 * and object nodes. Lenient accessors convert between scalar kinds and return null on any
 * mismatch, while get and put navigate and extend objects. writeTo serialises the tree recursively
 * into compact JSON text.
 */
package app.media2

internal abstract class JsonValue {
    /**
     * Acts purely as a check: it returns nothing and throws InvalidResponseException when this is
     * not an object.
     */
    fun requireObject() {
        if (asObject() == null) throw InvalidResponseException(null, "response", false)
    }

    fun requireArray(): List<JsonValue> = asArray() ?: throw InvalidResponseException(null, "response", false)

    /**
     * Both a missing key and a non-object receiver give NullValue.instance, so chained lookups
     * never return null.
     */
    operator fun get(key: String): JsonValue = asObject()?.get(key) ?: NullValue.instance

    /**
     * Builds a new JsonObject and leaves this one untouched, replacing any existing key; a
     * non-object receiver starts from an empty map, so the result holds only this key.
     */
    fun put(value: JsonValue, key: String): JsonObject = JsonObject((asObject() ?: emptyMap()) + (key to value))

    fun toJsonString(): String = buildString { writeTo(this) }

    /**
     * The string "42" gives 42, but "4.0" gives null because toLongOrNull rejects decimals.
     */
    fun asLong(): Long? = when (this) {
        is LongValue -> value
        is DoubleValue -> JsonCodec.toIntegralLong(value)
        is JsonString -> value.toLongOrNull()
        else -> null
    }

    /**
     * Infinities and NaN give null, even when they are parsed from a string.
     */
    fun asDouble(): Double? = when (this) {
        is DoubleValue -> value.takeIf { it.isFinite() }
        is LongValue -> value.toDouble()
        is JsonString -> value.toDoubleOrNull()?.takeIf { it.isFinite() }
        else -> null
    }

    fun asString(): String? = when (this) {
        is JsonString -> value
        is LongValue -> value.toString()
        is DoubleValue -> value.takeIf { it.isFinite() }?.toString()
        else -> null
    }

    /**
     * Numbers count only as 0 or 1, so LongValue 2 gives null and doubles are never converted.
     */
    fun asBoolean(): Boolean? = when (this) {
        is BoolValue -> value
        is LongValue -> when (value) {
            0L -> false
            1L -> true
            else -> null
        }
        is JsonString -> when (value) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
        else -> null
    }

    fun asArray(): List<JsonValue>? = (this as? JsonArray)?.values

    fun asObject(): Map<String, JsonValue>? = (this as? JsonObject)?.entries

    fun writeTo(builder: StringBuilder) {
        when (val value = this) {
            is JsonString -> JsonCodec.appendEscaped(builder, value.value)
            is LongValue -> builder.append(value.value)
            is DoubleValue -> {
                require(value.value.isFinite()) { "Non-finite JSON number" }
                // Uses the Long from JsonCodec.toIntegralLong when it is non-null, otherwise
                // Double.toString; non-finite values have already failed the require above with
                // IllegalArgumentException.
                builder.append((JsonCodec.toIntegralLong(value.value)?.toString() ?: value.value.toString()))
            }
            is BoolValue -> builder.append(value.value)
            is NullValue -> builder.append("null")
            is JsonArray -> {
                builder.append('[')
                value.values.forEachIndexed { index, item ->
                    if (index > 0) builder.append(',')
                    item.writeTo(builder)
                }
                builder.append(']')
            }
            is JsonObject -> {
                builder.append('{')
                // Keys are written in sorted order so the output is stable
                value.entries.keys.sorted().forEachIndexed { index, key ->
                    if (index > 0) builder.append(',')
                    // For example, entries b=1 and a=2 are written as {"a":2,"b":1}.
                    JsonCodec.appendEscaped(builder, key)
                    builder.append(':')
                    value.entries.getValue(key).writeTo(builder)
                }
                builder.append('}')
            }
        }
    }
}
