package app.home2

import app.catalog.CatalogWork
import app.catalog.DetailImage
import app.catalog.ExternalRating
import catalog.CatalogRecommendationPage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonParser
import java.util.Locale

/**
 * Parsing for the Home 2.0 panorama feed JSON.
 *
 * Leaf fields are pulled by hand off a [JsonObject]; a value of the wrong JSON kind
 * reads as null. Booleans are read strictly.
 */
object FeedJsonParser {

    /** Parses a feed response into the result type that matches [feed]. */
    fun parseFeed(json: String, feed: KeyedItem): PanelItems {
        return when (feed) {
            is TitledPair -> {
                // Gson yields null for empty input, so the fallback gives an empty Recommendations
                // instead of a crash.
                val page = PanoramaCache.gson.fromJson(json, CatalogRecommendationPage::class.java)
                Recommendations(page?.items ?: emptyList())
            }
            is CollectionsRequest -> {
                // Malformed JSON or a non-object root throws out of parseFeed. Only per-item
                // failures are swallowed, in parseItems.
                val root = JsonParser.parseString(json).asJsonObject
                val collections = root["collections"]
                val rows = if (collections is JsonArray) {
                    collections.mapNotNull { value ->
                        val obj = value as? JsonObject ?: return@mapNotNull null
                        // Id and title are required after trimming. A collection missing either is
                        // dropped, not defaulted.
                        val id = obj.getPrimitive("id")?.asString
                            ?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                        val title = obj.getPrimitive("title")?.asString
                            ?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                        // Key falls back to the id. Provider and category are blank-checked but
                        // kept untrimmed. Any placement other than "lead", including absent,
                        // becomes DISCOVERY.
                        HomePanoramaCollection(
                            id = id,
                            provider = obj.getPrimitive("provider")?.asString
                                ?.takeIf { it.isNotBlank() } ?: "curated",
                            key = obj.getPrimitive("key")?.asString
                                ?.takeIf { it.isNotBlank() } ?: id,
                            title = title,
                            subtitle = obj.getPrimitive("subtitle")?.asString
                                ?.trim()?.takeIf { it.isNotEmpty() },
                            category = obj.getPrimitive("category")?.asString
                                ?.takeIf { it.isNotBlank() } ?: "curated",
                            placement = when (obj.getPrimitive("placement")?.asString) {
                                "lead" -> CollectionPlacement.LEAD
                                else -> CollectionPlacement.DISCOVERY
                            },
                            defaultOrder = obj.getInt("defaultOrder") ?: 500,
                            defaultEnabled = obj.getBoolean("defaultEnabled") ?: true,
                            supportsFullList = obj.getBoolean("supportsFullList") ?: true,
                            total = obj.getInt("total") ?: 0,
                            matchedTotal = obj.getInt("matchedTotal") ?: 0,
                            // Cap the preview covers.
                            items = parseItems(obj).take(12),
                        )
                    }
                } else {
                    emptyList()
                }
                CollectionsSection(rows)
            }
            is MoviesHotListSource, is TvHotListSource -> {
                val root = JsonParser.parseString(json).asJsonObject
                // Cap the preview.
                RankingSection(parseItems(root).take(12))
            }
            else -> {
                val root = JsonParser.parseString(json).asJsonObject
                // Unlike the hot lists above, any other (detail) feed keeps every parsed item.
                RankingSection(parseItems(root))
            }
        }
    }

    /** Parses the `items` array; entries that aren't objects or fail to parse are skipped. */
    fun parseItems(root: JsonObject): List<HomePanoramaRankedWork> {
        val items = root["items"]
        if (items !is JsonArray) return emptyList()
        return items.mapNotNull { element ->
            val obj = element as? JsonObject ?: return@mapNotNull null
            // A failing item, including a null work rejected by `!!` in parseItem, is dropped here
            // so one bad entry never empties the whole list.
            runCatching { parseItem(obj) }.getOrNull()
        }
    }

    /** Parses one ranked work from an item object. */
    private fun parseItem(json: JsonObject): HomePanoramaRankedWork {
        val gson = PanoramaCache.gson
        val work = gson.fromJson(json, TypeToken.get(CatalogWork::class.java))
        // Logo image, kept only when usable and at most 6:1 wide.
        val logo = json.getObject("logo")
            ?.getObject("image")
            ?.let { gson.fromJson(it, TypeToken.get(DetailImage::class.java)) }
            ?.takeIf { it.isValid() && it.width.toDouble() / it.height <= 6.0 }
        // First authenticated douban rating; a malformed entry is skipped instead of
        // failing the rest.
        val doubanRating = json.getObject("externalRatings")?.get("ratings")
            .let { it as? JsonArray }
            ?.mapNotNull {
                // Each rating is decoded on its own, so one malformed entry can't hide a valid
                // douban rating after it.
                runCatching { gson.fromJson(it, TypeToken.get(ExternalRating::class.java)) }.getOrNull()
            }
            ?.firstOrNull { it.provider == "douban" && it.authenticated == true }
        // A badge exists only with a non-blank kind. Its rank may still be null.
        val badge = json.getObject("featuredBadge")?.let { obj ->
            obj.getPrimitive("kind")?.asString?.takeIf { it.isNotBlank() }?.let { kind ->
                FeaturedBadge(kind, rank = obj.getInt("rank"))
            }
        }
        // Only isEnded and heat get defaults. The other optional fields stay null so
        // callers can tell "absent" from false or zero.
        return HomePanoramaRankedWork(
            work = work!!,
            // Falls back to hotWatchCount when weekWatchCount is absent.
            heat = json.getInt("weekWatchCount") ?: json.getInt("hotWatchCount") ?: 0,
            tagline = json.getPrimitive("tagline")?.asString?.trim()?.takeIf { it.isNotEmpty() },
            lastAirDate = json.getObject("tvSeries")?.getPrimitive("lastAirDate")?.asString,
            weeklyRank = json.getInt("weeklyRank"),
            selectionScore = json.getDouble("selectionScore"),
            isNew = json.getBoolean("isNew"),
            isUpdating = json.getBoolean("isUpdating"),
            isEnded = json.getBoolean("isEnded") ?: false,
            logo = logo,
            douban = doubanRating,
            doubanRank = json.getInt("doubanRank"),
            doubanRating = json.getDouble("doubanRating"),
            tmdbRank = json.getInt("tmdbRank"),
            featuredSource = json.getPrimitive("featuredSource")?.asString,
            featuredReason = json.getPrimitive("featuredReason")?.asString?.trim()?.takeIf { it.isNotEmpty() },
            featuredBadge = badge,
        )
    }

    // ── JsonObject accessors: a value of the wrong kind reads as null ──

    /** Raw primitive for a key, or null. */
    fun JsonObject.getPrimitive(key: String): JsonPrimitive? = this[key] as? JsonPrimitive

    /** Nested object for a key, or null. */
    private fun JsonObject.getObject(key: String): JsonObject? = this[key] as? JsonObject

    /**
     * Gson also parses numeric strings here. A non-numeric string or a boolean fails and reads as
     * null.
     */
    private fun JsonObject.getDouble(key: String): Double? =
        getPrimitive(key)?.let { runCatching { it.asDouble }.getOrNull() }

    /** Int value of a primitive, or null when it can't be read as one. */
    fun JsonObject.getInt(key: String): Int? =
        getPrimitive(key)?.let { runCatching { it.asInt }.getOrNull() }

    /** Strict booleans: only JSON `true`/`false` count. */
    private fun JsonObject.getBoolean(key: String): Boolean? {
        val primitive = getPrimitive(key) ?: return null
        // Gson's asBoolean would read a string such as "true" leniently. This check rejects
        // strings and numbers.
        return if (primitive.isBoolean) primitive.asBoolean else null
    }

    /**
     * Locale tag: `language` (default "en"), plus `Hans/Hant` for zh (from the locale's
     * script, else its region), plus the region when present, e.g. "zh-Hans-CN".
     */
    fun buildLocaleTag(locale: Locale): String {
        // An empty language, as in Locale.ROOT, yields "en".
        val language = locale.language.ifBlank { "en" }
        val parts = mutableListOf(language)
        if (language == "zh") {
            // The locale's own script wins. Otherwise TW, HK and MO map to Hant, and any other
            // region or no region maps to Hans. Examples: zh_TW gives "zh-Hant-TW", and a bare
            // "zh" gives "zh-Hans".
            val script = locale.script.takeIf { it.isNotBlank() }
                ?: when (locale.country.uppercase()) {
                    "TW", "HK", "MO" -> "Hant"
                    else -> "Hans"
                }
            parts += script
        }
        // The region is appended for every language, so en_US gives "en-US".
        locale.country.takeIf { it.isNotBlank() }?.let { parts += it }
        return parts.joinToString("-")
    }
}
