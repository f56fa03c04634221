/*
 * Maps keys to values; JsonCodec fills it in the order the keys appear.
 */
package app.media2

internal data class JsonObject(val entries: Map<String, JsonValue>) : JsonValue()
