/*
 * Turns feed JSON into cache entries. Recommendation feeds are read as one page, and other feeds
 * become a ranking built item by item with parseWork. parseWork combines Gson deserialization of
 * the work with fields read by hand through the optional helpers, so missing or mistyped fields
 * become null.
 */
package app.home

import catalog.CatalogLogoImage
import catalog.CatalogRating
import catalog.CatalogRecommendationPage
import catalog.CatalogWork
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonParser as QrJsonUtils

/**
 * Only real JSON booleans count; the string "true" gives null.
 */
fun optionalBoolean(obj: JsonObject, key: String): Boolean? = optionalPrimitive(obj, key)?.takeIf { it.isBoolean }?.asBoolean

/**
 * A null page from Gson gives an empty recommendation list.
 */
fun parseFeed(json: String, feed: Feed): CacheEntry2 = when (feed) {
    is RecommendationsCategory -> Recommendations(items = ModuleCache.gson.fromJson(json, CatalogRecommendationPage::class.java)?.items ?: emptyList())
    else -> {
        // A missing or non-array items field gives an empty list; non-object entries and entries
        // whose parse throws are dropped.
        val workItems = QrJsonUtils.parseString(json).asJsonObject.get("items").let { it as? JsonArray }?.mapNotNull {
            if (it is JsonObject) runCatching { parseWork(it) }.getOrNull() else null
        } ?: emptyList()
        // Only generic categories keep every work; other feeds keep the first 12.
        Ranking(works = if (feed is GenericCategory) workItems else workItems.take(12))
    }
}

/**
 * A primitive that cannot be read as an int, such as "abc", gives null.
 */
fun optionalInt(obj: JsonObject, key: String): Int? = optionalPrimitive(obj, key)?.let { runCatching { it.asInt }.getOrNull() }

fun optionalObject(obj: JsonObject, key: String): JsonObject? = obj.get(key).let { if (it is JsonObject) it.asJsonObject else null }

fun optionalPrimitive(obj: JsonObject, key: String): JsonPrimitive? = obj.get(key).let { if (it is JsonPrimitive) it.asJsonPrimitive else null }

fun parseWork(json: JsonObject): RankedWork {
    val gson = ModuleCache.gson
    val work = gson.fromJson(json, TypeToken.get(CatalogWork::class.java))
    // A logo is kept only if it is valid and at most six times wider than tall: 1200x200 passes
    // and 1400x200 is dropped.
    val logo = optionalObject(json, "logo")
        ?.let { optionalObject(it, "image") }
        ?.let { gson.fromJson(it, TypeToken.get(CatalogLogoImage::class.java)) }
        ?.takeIf { logo -> logo.isValid && (logo.width.toDouble() / logo.height) <= 6.0 }
    // Picks the first valid rating whose source is douban; entries that fail to deserialize are
    // skipped.
    val douban = optionalObject(json, "externalRatings")?.get("ratings").let { it as? JsonArray }?.mapNotNull {
        runCatching { gson.fromJson(it, TypeToken.get(CatalogRating::class.java)) }.getOrNull()
    }?.firstOrNull { rating -> rating.source == "douban" && rating.isValid() }

    // Heat prefers weekWatchCount, then hotWatchCount, then 0. A blank tagline becomes null, and
    // isEnded defaults to false while isNew and isUpdating stay null when absent.
    return RankedWork(
        work = work,
        heat = optionalInt(json, "weekWatchCount") ?: optionalInt(json, "hotWatchCount") ?: 0,
        tagline = optionalPrimitive(json, "tagline")?.asString?.trim()?.takeIf { it.isNotEmpty() },
        lastAirDate = optionalObject(json, "tvSeries")?.let { optionalPrimitive(it, "lastAirDate")?.asString },
        weeklyRank = optionalInt(json, "weeklyRank"),
        selectionScore = optionalPrimitive(json, "selectionScore")?.let { runCatching { it.asDouble }.getOrNull() },
        isNew = optionalBoolean(json, "isNew"),
        isUpdating = optionalBoolean(json, "isUpdating"),
        isEnded = optionalBoolean(json, "isEnded") ?: false,
        logo = logo,
        douban = douban,
    )
}
