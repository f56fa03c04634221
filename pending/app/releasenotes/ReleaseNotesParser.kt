/*
 * Checks a release-notes JSON body against a request and builds ReleaseNotes from it. It also maps
 * language tags onto the supported set and builds a lowercase tag lookup. The whole parse runs
 * inside runCatching, so a missing field, wrong JSON type or failed date parse gives null rather
 * than throwing.
 */
package app.releasenotes

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object ReleaseNotesParser {
  fun parse(
    body: String,
    lastModified: String?,
    request: ReleaseNotesRequest,
  ): ReleaseNotes? =
    runCatching {
      val root = JsonParser.parseString(body).asJsonObject
      if (root["platform"].asString != "android" ||
        root["flavor"].asString != "mobile"
      ) {
        return null
      }
      val version = root["versionName"].asString.removePrefix("v").removePrefix("V")
      if (version != request.normalizedVersion) return null
      val buildNumber = root["buildNumber"].asString.toLongOrNull() ?: return null
      if (buildNumber != request.buildNumber) return null
      val requested = normalizeLanguage(request.language)
      val localized = root.getAsJsonObject("localizedChangeLog")
      // Picks the first candidate whose localized entry is a non-empty array. For "zh-TW",
      // normalizeLanguage gives "zh-Hant", so the order is zh-Hant, en, zh. For plain "zh" it is
      // zh, zh-Hans, en.
      val selectedLanguage =
        listOf(requested, if (requested == "zh") "zh-Hans" else requested, "en", "zh")
          .distinct()
          .firstOrNull { localized?.get(it)?.let { node -> node is JsonArray && node.size() > 0 } == true }
      // If no localized entry qualifies, the top-level changeLog is used and contentLanguage is
      // reported as "zh".
      val notes =
        selectedLanguage?.let { localized.getAsJsonArray(it) }
          ?: root.getAsJsonArray("changeLog")
          ?: return null
      // Every entry must be a JSON string; the entries are joined with newlines and the result
      // must be non-blank and at most 64,000 characters.
      if (!notes.all { it is JsonPrimitive && it.isString }) return null
      val text = notes.joinToString("\n") { it.asString }
      if (text.isBlank() || text.length > 64_000) return null
      ReleaseNotes(
        version = request.normalizedVersion,
        contentLanguage = if (selectedLanguage != null) normalizeLanguage(selectedLanguage) else "zh",
        requestedLanguage = requested,
        text = text,
        releasedAt =
          lastModified?.let {
            // Last-Modified is read as an RFC 1123 HTTP date; if it cannot be parsed, releasedAt
            // is null and the notes are still returned.
            runCatching {
              ZonedDateTime
                .parse(it, DateTimeFormatter.RFC_1123_DATE_TIME)
                .toInstant()
                .toEpochMilli()
            }.getOrNull()
          },
      )
    }.getOrNull()

  /**
   * Examples: "zh-HK" and "zh-Hant" map to "zh-Hant", "zh-CN" maps to "zh", "ko-KR" maps to "ko",
   * and "fr" falls back to "en".
   */
  fun normalizeLanguage(tag: String): String {
    val locale = Locale.forLanguageTag(tag)
    return when (locale.language) {
      "zh" -> if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) "zh-Hant" else "zh"
      "ja", "ko", "ru" -> locale.language
      else -> "en"
    }
  }

  /**
   * When two entries share a tag after lowercasing, toMap keeps the later one.
   */
  val byTag =
    LanguageReleaseNotes.all
      .flatMap { notes -> notes.tags.map { tag -> tag.lowercase(Locale.ROOT) to notes } }
      .toMap()
}
