/*
 * Holds a JSON string value, already unescaped by the reader.
 */
package app.media2

internal data class JsonString(val value: String) : JsonValue()
