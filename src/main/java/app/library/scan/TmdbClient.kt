/*
 * Queries TMDB through TmdbRequestDriver and turns the JSON replies into typed results.
 * searchTitle builds the arguments, including a language tag taken from the app setting, and sends
 * them through requestObject. It keeps a reply only if the reply has a positive numeric id. The
 * companion parsers read cast, genres and rating from a detail object with getString and getInt,
 * which treat an explicit JSON null the same as a missing key.
 */
package app.library.scan

import android.content.Context
import app.analytics.LanguageManager
import app.analytics.AppLanguage
import app.analytics.parseTmdbJson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.melrelio.app.utils.HMLog
import java.io.IOException

class TmdbClient(context: Context) {

    /**
     * Holds the application context, so the client keeps no reference to a shorter-lived Context.
     */
    val appContext: Context

    init {
        val proxyClient = TmdbRequestDriver
        appContext = context.applicationContext
    }

    fun searchTitle(
        mediaType: String,
        name: String,
        year: String?
    ): TmdbSearchResult? {
        val args = linkedMapOf(
            "name" to name,
            "media-type" to mediaType,
            "lang" to getLanguageCode()
        ).apply {
            if (!year.isNullOrBlank()) put("year", year)
        }
        HMLog.d(TAG, "TMDB search start type=$mediaType name=$name year=${year.orEmpty()}")
        // Driver and parse failures leave searchTitle as exceptions, and null means only that the
        // reply had no usable id.
        val response = requestObject(method = "tmdb-query", args = args)
        // Only a primitive "id" holding a positive number counts as a hit
        val tmdbId = (response.get("id") as? JsonPrimitive)
            ?.let { runCatching { it.asString }.getOrNull() }
            ?.trim()
            ?.toLongOrNull()
            ?.takeIf { it > 0L }
            ?.toString()
        HMLog.d(TAG, "TMDB search done type=$mediaType name=$name year=${year.orEmpty()} hit=${tmdbId != null}")
        // For example, an id of " 42 " becomes "42", while "0", "-3" or "abc" end the search with
        // null.
        if (tmdbId == null) return null
        // The title falls back through name and the original variants to an empty string, and the
        // release date falls back from release_date to first_air_date.
        return TmdbSearchResult(
            tmdbId = tmdbId,
            title = response.getString("title")
                ?: response.getString("name")
                ?: response.getString("original_title")
                ?: response.getString("original_name")
                ?: "",
            overview = response.getString("overview"),
            posterPath = response.getString("poster_path"),
            releaseDate = response.getString("release_date") ?: response.getString("first_air_date")
        )
    }

    /**
     * Maps the stored language preference to a locale tag, resolving AUTO from the device locale
     * first.
     */
    fun getLanguageCode(): String {
        val appDirectory = LanguageManager
        // Any failure while reading the language setting falls back to English
        val preferredLanguage = runCatching { appDirectory.readLanguagePreference(appContext) }.getOrDefault(AppLanguage.EN)
        val effectiveLanguage = if (preferredLanguage == AppLanguage.AUTO) {
            runCatching { appDirectory.languageForLocale(appDirectory.getLocale(appContext)) }.getOrDefault(AppLanguage.EN)
        } else {
            preferredLanguage
        }
        return when (effectiveLanguage) {
            AppLanguage.ZH_CN -> "zh-CN"
            AppLanguage.ZH_TW -> "zh-TW"
            AppLanguage.JA -> "ja-JP"
            AppLanguage.KO -> "ko-KR"
            AppLanguage.RU -> "ru-RU"
            // AUTO can still arrive here if languageForLocale returns it, so it shares the English
            // tag.
            AppLanguage.EN, AppLanguage.AUTO -> "en-US"
        }
    }

    /**
     * Makes one driver call and returns its parsed reply, raising IOException when the reply is
     * not a JSON object.
     */
    fun requestObject(
        method: String,
        args: Map<String, String>
    ): JsonObject {
        val startedAt = System.currentTimeMillis()
        try {
            val jsonString = TmdbRequestDriver.execute(method, args)
            val parsed = parseTmdbJson(jsonString)
            return parsed as? JsonObject ?: throw IOException("Invalid scraper response format")
        } finally {
            val elapsedMs = System.currentTimeMillis() - startedAt
            HMLog.d(TAG, "Catalog TMDB object method=$method took=${elapsedMs}ms args=$args")
        }
    }

    companion object {

        private const val TAG = "MelreLioLibraryScan"

        /**
         * Builds the cast from credits.cast and returns an empty list when credits or cast is
         * missing or null. It drops entries whose name is null and sorts the result by order.
         */
        fun parseActors(
            tvJson: JsonObject,
            tvId: String
        ): List<TmdbActor> {
            val creditsJson = (tvJson.takeUnless {
                it.has("credits") && it.get("credits") is JsonNull
            })?.getAsJsonObject("credits") ?: return emptyList()
            return creditsJson.getAsJsonArray("cast")?.mapIndexedNotNull { index, elem ->
                val obj = (elem.asJsonObject.takeUnless {
                    it.has("name") && it.get("name") is JsonNull
                })
                if (obj == null) return@mapIndexedNotNull null
                // actorId prefers a non-blank cast_id, else joins tvId with the TMDB id or the
                // list index, so tvId "100" with id "7" gives "100_7". An order of zero or less
                // falls back to the index.
                TmdbActor(
                    actorId = obj.getString("cast_id")
                        ?.takeIf { it.isNotBlank() }
                        ?: "${tvId}_${obj.getString("id") ?: index}",
                    tmdbId = obj.getString("id") ?: "",
                    name = obj.getString("name") ?: "",
                    role = obj.getString("character") ?: "",
                    avatarPath = obj.getString("profile_path"),
                    order = obj.getInt("order").takeIf { it > 0 } ?: index
                )
            }?.sortedBy { it.order } ?: emptyList()
        }

        /**
         * Keeps non-blank genre names, and a missing genres array gives an empty list.
         */
        fun parseGenres(tvJson: JsonObject): List<String> {
            return tvJson.getAsJsonArray("genres")?.mapNotNull {
                it.asJsonObject.getString("name")?.takeIf { v -> v.isNotBlank() }
            } ?: emptyList()
        }

        /**
         * A missing or null vote_average reads as 0.0.
         */
        fun parseRating(tvJson: JsonObject): Double {
            return (tvJson.takeUnless {
                it.has("vote_average") && it.get("vote_average") is JsonNull
            })?.get("vote_average")?.asDouble ?: 0.0
        }

        fun JsonObject.getString(key: String): String? {
            return (takeUnless { it.has(key) && it.get(key) is JsonNull })?.get(key)?.asString
        }

        /**
         * Missing or null values read as 0, which parseActors replaces with the index.
         */
        fun JsonObject.getInt(key: String): Int {
            return (takeUnless { it.has(key) && it.get(key) is JsonNull })?.get(key)?.asInt ?: 0
        }
    }
}
