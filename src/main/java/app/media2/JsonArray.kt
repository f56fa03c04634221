/*
 * Holds a JSON array's elements in the order JsonCodec reads them.
 */
package app.media2

internal data class JsonArray(val values: List<JsonValue>) : JsonValue()
