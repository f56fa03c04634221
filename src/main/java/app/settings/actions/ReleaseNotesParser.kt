/*
 * Turns a release-notes JSON body into ReleaseNotes, or null when the payload is malformed or does
 * not match the request. parse first checks platform, flavor, version and build against the
 * ReleaseNotesRequest. It then uses normalizeLanguage to choose a changelog language through a
 * fallback list. The chosen lines are joined by newlines, and the optional
 * date header is converted to epoch milliseconds.
 */
package app.settings.actions

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object ReleaseNotesParser {
    /**
     * Keys are lowercased tags. If two modules share a tag, toMap keeps the module that comes
     * later.
     */
    val byTag = ReleaseModule.modules.flatMap { module ->
        module.tags.map { tag -> tag.lowercase() to module }
    }.toMap()

    /**
     * Reduces any BCP 47 tag to zh-Hant, zh, ja, ko, ru or en. For example, "zh-TW" gives
     * "zh-Hant", "zh-CN" gives "zh", and "fr-FR" gives "en".
     */
    fun normalizeLanguage(tag: String): String {
        val locale = Locale.forLanguageTag(tag)
        return when (locale.language) {
            "zh" -> if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) {
                "zh-Hant"
            } else {
                "zh"
            }

            "ja", "ko", "ru" -> locale.language
            else -> "en"
        }
    }

    fun parse(
        body: String,
        releaseDate: String?,
        request: ReleaseNotesRequest,
    ): ReleaseNotes? = runCatching {
        val root = JsonParser.parseString(body).asJsonObject
        // Only one leading v or V is stripped before comparing the version. A non-numeric
        // buildNumber becomes null and never matches.
        if (root["platform"].asString != "android" ||
            root["flavor"].asString != "mobile" ||
            root["versionName"].asString.removePrefix("v").removePrefix("V") != request.normalizedVersion ||
            root["buildNumber"].asString.toLongOrNull() != request.buildNumber
        ) {
            return null
        }

        val language = normalizeLanguage(request.language)
        val localized = root.getAsJsonObject("localizedChangeLog")
        // For language "zh" the list after distinct is zh, zh-Hans, en. The first tag whose value
        // is a non-empty array wins.
        val preferredTag = listOf(
            language,
            if (language == "zh") "zh-Hans" else language,
            "en",
            "zh",
        ).distinct().firstOrNull { tag ->
            localized?.get(tag)?.takeIf(JsonElement::isJsonArray)?.asJsonArray?.size()?.let { size -> size > 0 } == true
        }
        // With no usable localized tag, the root changeLog array is used. If that is also missing,
        // the result is null.
        val lines = (preferredTag?.let { localized?.getAsJsonArray(it) } ?: root["changeLog"]?.takeIf(JsonElement::isJsonArray)?.asJsonArray)
            ?: return null
        if (!lines.all { it.isJsonPrimitive && it.asJsonPrimitive.isString }) return null

        val body = lines.joinToString(separator = "\n") { it.asString }
            .takeIf(String::isNotBlank) ?: return null
        // Rejects joined bodies longer than 64,000 characters.
        if (body.length > 64_000) return null

        ReleaseNotes(
            version = request.normalizedVersion,
            language = preferredTag?.let(::normalizeLanguage) ?: "zh",
            requestedLanguage = language,
            text = body,
            releaseDate = releaseDate?.let {
                // An unparseable date leaves publishedAt null instead of discarding the notes.
                runCatching { ZonedDateTime.parse(it, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() }.getOrNull()
            },
        )
    }.getOrNull()

}
