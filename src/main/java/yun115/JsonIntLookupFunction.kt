/*
 * Reads a key from a Gson JsonObject as an Int; null when the key is absent or its value cannot be
 * read as an Int.
 */
package yun115

import com.google.gson.JsonObject

class JsonIntLookupFunction(
    private val json: JsonObject
) : Function1<String, Int?> {
    override operator fun invoke(key: String): Int? =
        json[key]?.let { element -> runCatching { element.asInt }.getOrNull() }
}
