/*
 * Turns raw feed JSON into typed feed results, choosing how to read the text by the kind of feed
 * requested. List feeds go straight through Gson into an envelope, while collections, items, chart
 * and rank feeds are walked with the JSON tree API. That path shares parseItems and parseItem,
 * which rely on the small opt helpers to read fields leniently. Wrong-typed or absent fields
 * become null or defaults rather than errors, and a bad item is skipped instead of failing the
 * whole feed.
 */
package app.feed

import catalog.CatalogRating
import app.catalog.FeedEnvelope
import catalog.CatalogLogoImage
import app.catalog.CatalogWork
import app.home2.FeaturedBadge
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.Locale

internal object FeedJsonParser {

    fun parseFeed(json: String, feed: FeedType): FeedResult {
        return when (feed) {
            is ListFeedType -> {
                // A null envelope or missing item list yields an empty list rather than an error.
                val envelope = FeedConstants.gson.fromJson(json, FeedEnvelope::class.java)
                ListFeedResult(envelope?.items.orEmpty())
            }
            is CollectionsFeedType -> {
                // A root that is not a JSON object makes asJsonObject throw, and that exception
                // reaches the caller; the same holds for the other tree-parsed branches.
                val root = JsonParser.parseString(json).asJsonObject
                val collectionsJson = root.get("collections") as? JsonArray
                val collections = buildList {
                    collectionsJson?.forEach { el ->
                        val obj = el as? JsonObject ?: return@forEach
                        // A collection needs a non-blank id and title after trimming, and
                        // returning null from run drops the whole entry, so an id of "  " removes
                        // it.
                        val collection = run {
                            val id = optPrimitive(obj, "id")?.asString?.trim()?.takeIf { it.isNotEmpty() }
                                ?: return@run null
                            val title = optPrimitive(obj, "title")?.asString?.trim()?.takeIf { it.isNotEmpty() }
                                ?: return@run null
                            val subtitle = optPrimitive(obj, "subtitle")?.asString?.trim()?.takeIf { it.isNotEmpty() }
                            val items = parseItems(obj)
                            // Blank provider and category fall back to "curated" and a blank key
                            // falls back to the id; placement is LEAD only for the exact string
                            // "lead", so "Lead" becomes DISCOVERY. Only the first 12 parsed items
                            // are kept.
                            PanoramaCollection(
                                id = id,
                                provider = (optPrimitive(obj, "provider")?.asString ?: "").takeIf { it.isNotBlank() } ?: "curated",
                                key = (optPrimitive(obj, "key")?.asString ?: "").takeIf { it.isNotBlank() } ?: id,
                                title = title,
                                subtitle = subtitle,
                                category = (optPrimitive(obj, "category")?.asString ?: "").takeIf { it.isNotBlank() } ?: "curated",
                                placement = if (optPrimitive(obj, "placement")?.asString == "lead") Placement.LEAD else Placement.DISCOVERY,
                                defaultOrder = optInt(obj, "defaultOrder") ?: 500,
                                defaultEnabled = optBoolean(obj, "defaultEnabled") ?: true,
                                supportsFullList = optBoolean(obj, "supportsFullList") ?: true,
                                total = optInt(obj, "total") ?: 0,
                                matchedTotal = optInt(obj, "matchedTotal") ?: 0,
                                items = items.take(12),
                            )
                        }
                        if (collection != null) add(collection)
                    }
                }
                CollectionsFeedResult(collections)
            }
            is ItemsFeedType -> {
                val root = JsonParser.parseString(json).asJsonObject
                ItemsFeedResult(parseItems(root))
            }
            is ChartFeedType,
            is RankFeedType -> {
                val root = JsonParser.parseString(json).asJsonObject
                // Chart and rank feeds are capped at 12 items, while plain item feeds keep every
                // item that parses.
                ItemsFeedResult(parseItems(root).take(12))
            }
        }
    }

    fun optDouble(obj: JsonObject, name: String): Double? {
        val primitive = optPrimitive(obj, name) ?: return null
        return runCatching { primitive.asDouble }.getOrNull()
    }

    /**
     * Gson's asInt also parses numeric strings, so "7" gives 7, while a non-numeric string throws
     * inside runCatching and yields null.
     */
    fun optInt(obj: JsonObject, name: String): Int? {
        val primitive = optPrimitive(obj, name) ?: return null
        return runCatching { primitive.asInt }.getOrNull()
    }

    /**
     * Only real JSON booleans count, so the string "true" gives null instead of true.
     */
    fun optBoolean(obj: JsonObject, name: String): Boolean? {
        val primitive = optPrimitive(obj, name) ?: return null
        return primitive.takeIf { it.isBoolean }?.asBoolean
    }

    /**
     * A blank language becomes "en". Chinese always gets a script, taken from the locale or
     * inferred from the region. For example, zh with HK gives "zh-Hant-HK", and zh with no country
     * gives "zh-Hans".
     */
    fun localeTag(locale: Locale): String {
        val language = locale.language.ifBlank { "en" }
        val parts = mutableListOf(language)
        if (language == "zh") {
            val script = locale.script.takeIf { it.isNotBlank() }
                ?: if (locale.country.uppercase(Locale.ROOT) in setOf("TW", "HK", "MO")) "Hant" else "Hans"
            parts.add(script)
        }
        locale.country.takeIf { it.isNotBlank() }?.let(parts::add)
        return parts.joinToString("-")
    }

    /**
     * Elements that are not objects are skipped, and any exception from parseItem, including the
     * one from a null show, only drops that item.
     */
    fun parseItems(root: JsonObject): List<FeedItem> {
        val itemsJson = root.get("items") as? JsonArray ?: return emptyList()
        val result = ArrayList<FeedItem>()
        itemsJson.forEach { el ->
            val obj = el as? JsonObject ?: return@forEach
            runCatching { parseItem(obj) }.getOrNull()?.let(result::add)
        }
        return result
    }

    fun parseItem(obj: JsonObject): FeedItem {
        val show = FeedConstants.gson.fromJson(obj, CatalogWork::class.java)

        var logoImage: CatalogLogoImage? = optObject(obj, "logo")
            ?.let { logoObj -> optObject(logoObj, "image") }
            ?.let { imageObj -> FeedConstants.gson.fromJson(imageObj, CatalogLogoImage::class.java) }
        if (logoImage != null) {
            val widthPx = logoImage.width
            val heightPx = logoImage.height
            // A 0/0 size gives NaN, and the negated comparison below also rejects it because NaN
            // <= 6.0 is false.
            val aspectRatio = widthPx.toDouble() / heightPx.toDouble()
            // Drops invalid logos and those wider than 6:1 (a zero height never passes).
            if (!logoImage.isValid || !(aspectRatio <= 6.0)) {
                logoImage = null
            }
        }

        // Ratings that fail to deserialize are discarded. The first valid rating whose source is
        // "douban" wins, and later duplicates are ignored.
        val selectedDoubanRating = run {
            val externalRatings = optObject(obj, "externalRatings") ?: return@run null
            val ratings = externalRatings.get("ratings") as? JsonArray ?: return@run null
            val source = ratings.mapNotNull { el ->
                runCatching { FeedConstants.gson.fromJson(el, CatalogRating::class.java) }.getOrNull()
            }
            source.firstOrNull { it.source == "douban" && it.isValid }
        }

        val weeklyRank = optInt(obj, "weeklyRank")
        val selectionScore = optDouble(obj, "selectionScore")
        val featuredReason = optPrimitive(obj, "featuredReason")?.asString?.trim()?.takeIf { it.isNotEmpty() }
        // A badge without a non-blank kind is dropped entirely, even if it has a rank.
        val featuredBadge = optObject(obj, "featuredBadge")?.let { badge ->
            FeaturedBadge(
                kind = optPrimitive(badge, "kind")?.asString?.takeIf { it.isNotBlank() } ?: return@let null,
                rank = optInt(badge, "rank"),
            )
        }

        val tagline: String? = optPrimitive(obj, "tagline")?.asString
        val normalizedTagline: String? = tagline?.trim()?.takeIf { it.isNotEmpty() }

        return FeedItem(
            show = show!!,
            weekWatchCount = optInt(obj, "weekWatchCount") ?: optInt(obj, "hotWatchCount") ?: 0,
            tagline = normalizedTagline,
            lastAirDate = optObject(obj, "tvSeries")?.let { tv -> optPrimitive(tv, "lastAirDate")?.asString },
            weeklyRank = weeklyRank,
            selectionScore = selectionScore,
            isNew = optBoolean(obj, "isNew"),
            isUpdating = optBoolean(obj, "isUpdating"),
            isEnded = optBoolean(obj, "isEnded") ?: false,
            logoImage = logoImage,
            doubanRating = selectedDoubanRating,
            doubanRank = optInt(obj, "doubanRank"),
            doubanScore = optDouble(obj, "doubanRating"),
            tmdbRank = optInt(obj, "tmdbRank"),
            featuredSource = optPrimitive(obj, "featuredSource")?.asString,
            featuredBadge = featuredBadge,
            featuredReason = featuredReason,
        )
    }

    /**
     * Both lookups return null for absent keys and for values of another JSON type, including JSON
     * null, so callers never have to handle type mismatches themselves.
     */
    fun optObject(obj: JsonObject, name: String): JsonObject? {
        val element = obj.get(name) ?: return null
        return element.takeIf { it is JsonObject }?.asJsonObject
    }

    fun optPrimitive(obj: JsonObject, name: String): JsonPrimitive? {
        val element = obj.get(name) ?: return null
        return element.takeIf { it is JsonPrimitive }?.asJsonPrimitive
    }
}
