/*
 * Reads a key from a Gson JsonObject as a String; null when the key is absent or its value cannot
 * be read as a String.
 */
package yun115

import com.google.gson.JsonObject

class JsonStringLookupFunction(
    private val json: JsonObject
) : Function1<String, String?> {
    override operator fun invoke(key: String): String? =
        json[key]?.let { element -> runCatching { element.asString }.getOrNull() }
}
