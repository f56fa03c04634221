/*
 * Reads a per-key appearances object kept inside a JSON string and carries it forward when that
 * string is replaced. parseAppearances turns each entry into a ServerAppearance, and
 * injectAppearances copies the block from the current string into the next one. Both go through
 * parseObject, so null, blank or unparsable input counts as having no appearances.
 */
package app.media

import com.google.gson.JsonParser as QrJsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.StringWriter

internal object ServerAppearanceJson {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun parseAppearances(json: String?): Map<String, ServerAppearance> {
        val obj = parseObject(json) ?: return emptyMap()
        val appearances = obj["melrelio_appearances"] as? JsonObject ?: return emptyMap()
        // Entries whose value is not an object are dropped, and a missing or unknown icon_kind
        // falls back to ConnectionType.STANDARD.
        return appearances.entrySet().mapNotNull { (key, value) ->
            val stored = value as? JsonObject ?: return@mapNotNull null
            key to ServerAppearance(
                iconKind = ConnectionType.all.firstOrNull { it.key == stored.stringField("icon_kind") }
                    ?: ConnectionType.STANDARD,
                iconText = stored.stringField("icon_text"),
                iconColor = stored.stringField("icon_color"),
                iconImage = stored.stringField("icon_image"),
                tint = stored.stringField("tint"),
                note = stored.stringField("note"),
            )
        }.toMap()
    }

    // Copies the stored appearances block from the current JSON into the next one.
    fun injectAppearances(json: String?, next: String): String {
        val current = parseObject(json) ?: return next
        val appearances = current["melrelio_appearances"] as? JsonObject ?: return next
        // An empty block is not copied, so next comes back unchanged.
        if (appearances.size() == 0) return next
        val target = parseObject(next) ?: return next
        target.add("melrelio_appearances", appearances)
        // The writer comes from a Gson built with HTML escaping disabled, so characters such as <
        // and = are written literally.
        return StringWriter().also { gson.toJson(target, gson.newJsonWriter(it)) }.toString()
    }

    /**
     * Non-string values such as numbers or nested objects read as null.
     */
    private fun JsonObject.stringField(key: String): String? =
        (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.asString

    private fun parseObject(json: String?): JsonObject? {
        if (json.isNullOrBlank()) return null
        return runCatching { QrJsonUtils.parseString(json) }.getOrNull() as? JsonObject
    }
}
