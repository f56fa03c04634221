package app.media2

/** One string entry of a JSON object: [key] to [value] as a JSON string. */
internal fun jsonEntry(value: String, key: String): Pair<String, JsonValue> = key to JsonString(value)
