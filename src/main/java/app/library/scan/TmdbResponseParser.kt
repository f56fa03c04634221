/*
 * Turns TMDB response text into Gson elements and raises IOException when the text is not JSON or
 * reports failure. validateDetail checks that a detail object has the requested id and a real
 * title. lenientFormat builds messages by filling %s placeholders without letting a failing
 * toString() escape.
 */
package app.library.scan

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

internal object TmdbResponseParser {
    @Throws(IOException::class)
    fun parseJsonResponse(jsonString: String): JsonElement {
        // Malformed text becomes an IOException that does not carry the parser's exception.
        val content = runCatching { com.google.gson.JsonParser.parseString(jsonString) }.getOrElse {
            throw IOException("Invalid scraper JSON response")
        }
        // Arrays and primitives are returned without any success check.
        if (content is JsonObject) {
            val obj = content.asJsonObject
            // An absent key or an unreadable value counts as success, so only a value that reads
            // as false raises the error.
            val success = runCatching { obj.get("success")?.asBoolean ?: true }.getOrDefault(true)
            if (!success) {
                // With status_code 34 the message ends "(code 34)"; a missing or non-integer code
                // drops the suffix.
                val code = runCatching { obj.get("status_code")?.asInt }.getOrNull()
                throw IOException("TMDB service returned an error${code?.let { " (code $it)" }.orEmpty()}")
            }
        }
        return content
    }

    fun validateDetail(json: JsonObject, expectedId: String, titleField: String) {
        // Numeric id 550 reads as "550" and so matches expectedId "550"; an unreadable id gives
        // null and fails.
        val actualId = runCatching { json["id"]?.asString }.getOrNull()
        // Only a string primitive counts as a title.
        val title = json[titleField]?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isString }?.asString
        // Fails on a differing id or a title that is missing, non-string, empty or whitespace.
        if (actualId != expectedId || title.isNullOrBlank()) {
            throw IOException("Incomplete TMDB detail response")
        }
    }

    /**
     * With template "a %s b" and arguments 1 and 2, this returns "a 1 b [2]"; placeholders with no
     * argument stay as literal %s.
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        // Turn every argument into its string form first; a failing toString() is logged and replaced.
        for (index in args.indices) {
            val arg = args[index]
            val text = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // Built from the identity hash so the failing toString() is not called again.
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<$objectToString threw ${e.javaClass.name}>"
                }
            }
            // Overwrites each slot with its text so the loops below only append strings.
            @Suppress("UNCHECKED_CAST")
            (args as Array<Any?>)[index] = text
        }
        var templateStart = 0
        val builder = StringBuilder(template.length + 16 * args.size)
        var i = 0
        while (i < args.size) {
            // The search resumes after the last placeholder, so substituted text is never
            // rescanned.
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) break
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i])
            templateStart = placeholderStart + 2
            i++
        }
        builder.append(template, templateStart, template.length)
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }
        return builder.toString()
    }
}
