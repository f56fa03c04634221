package app.data.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * Reads the badge appearances a media source keeps in its stored JSON, under
 * "melrelio_appearances", one object per key ("source" or a Plex server identifier).
 */
internal object AppearanceStore {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** The JSON's root object; null for blank or unparseable text or a root that is no object. */
    fun parseJsonObject(json: String?): JsonObject? {
        if (json.isNullOrBlank()) return null
        return runCatching { JsonParser.parseString(json) }.getOrNull() as? JsonObject
    }

    /**
     * Every stored appearance by key. Entries that are no object are dropped; an unknown or absent
     * icon_kind reads as STANDARD, and absent or non-text fields as null.
     */
    fun parseAppearances(json: String?): Map<String, AppearanceState> {
        val appearances = parseJsonObject(json)?.get("melrelio_appearances") as? JsonObject ?: return emptyMap()
        return appearances.entrySet().mapNotNull { (key, value) ->
            val stored = value as? JsonObject ?: return@mapNotNull null
            key to AppearanceState(
                kind = BadgeVariant.fromValue(stored.text("icon_kind")) ?: BadgeVariant.STANDARD,
                note = stored.text("note"),
                text = stored.text("icon_text"),
                color = stored.text("icon_color"),
                image = stored.text("icon_image"),
                tint = stored.text("tint"),
            )
        }.toMap()
    }

    private fun JsonObject.text(key: String): String? =
        (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.asString
}
