/*
 * Fetches movie and TV metadata by posting named requests, such as "tmdb-query" or
 * "tmdb-tv-detail", with string arguments to a remote function client, then maps the JSON replies
 * into search-result, detail, season and episode data classes. Each public method adds the current
 * language tag as "lang", calls postObject or postArray to parse the reply with Gson, and reads
 * fields through the private extension readers at the bottom. Those readers turn absent or
 * JSON-null fields into null, 0 or 0.0 instead of failing. The only shared state is the
 * application context, which the language lookup reads on every request.
 */
package com.melrelio.app.service.scraper

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import metadata.MetadataFetcher
import java.util.Objects

class TmdbAwsScraperClient(
    context: Context,
    private val awsClient: HmAwsFunctionClient = HmAwsFunctionClient(),
) {
    /**
     * The application context is kept rather than the caller's one, so a long-lived client does
     * not hold an Activity alive.
     */
    private val appContext = context.applicationContext

    fun searchMovie(name: String, year: String? = null): TmdbSearchResult? = search("movie", name, year)

    fun searchTv(name: String, year: String? = null): TmdbSearchResult? = search("tv", name, year)

    fun getMovieDetail(movieId: String): TmdbMovieDetail {
        val json = postObject(
            method = "tmdb-movie-detail",
            args = mapOf(
                "movie-id" to movieId,
                "lang" to currentTmdbLanguage(),
            ),
        )
        return TmdbMovieDetail(
            tmdbId = movieId,
            title = json.string("title"),
            originalTitle = json.string("original_title"),
            overview = json.string("overview"),
            posterPath = json.string("poster_path"),
            backdropPath = json.string("backdrop_path"),
            releaseDate = json.string("release_date"),
            voteAverage = json.double_("vote_average"),
            genres = json.genres(),
            actors = json.actors(movieId),
        )
    }

    /**
     * Returns the same tag that every request sends as "lang", so callers can record which
     * language the data came in.
     */
    fun currentLanguageTag(): String = currentTmdbLanguage()

    fun getTvDetail(tvId: String): TmdbTvDetail {
        val json = postObject(
            method = "tmdb-tv-detail",
            args = mapOf(
                "tv-id" to tvId,
                "lang" to currentTmdbLanguage(),
            ),
        )
        // A negative season_number drops the season, but a missing or null one reads as 0 through
        // int_ and is kept as season 0; a reply without a "seasons" array gives an empty list.
        val seasons = json.getAsJsonArray("seasons")?.mapNotNull { element ->
            val season = element.asJsonObject
            TmdbSeason(
                seasonNumber = season.int_("season_number").takeIf { it >= 0 } ?: return@mapNotNull null,
                name = season.string("name"),
                posterPath = season.string("poster_path"),
                overview = season.string("overview"),
            )
        }.orEmpty()

        return TmdbTvDetail(
            tmdbId = tvId,
            title = json.string("name"),
            originalTitle = json.string("original_name"),
            overview = json.string("overview"),
            posterPath = json.string("poster_path"),
            backdropPath = json.string("backdrop_path"),
            releaseDate = json.string("first_air_date"),
            voteAverage = json.double_("vote_average"),
            genres = json.genres(),
            actors = json.actors(tvId),
            seasons = seasons,
        )
    }

    /**
     * The season number on each episode comes from the argument, not the reply, and a missing
     * episode_number becomes 0.
     */
    fun getEpisodes(tvId: String, seasonNumber: Int): List<TmdbEpisode> {
        val json = postArray(
            method = "tmdb-episodes",
            args = mapOf(
                "tv-id" to tvId,
                "season" to seasonNumber.toString(),
                "lang" to currentTmdbLanguage(),
            ),
        )
        return json.map { element ->
            val episode = element.asJsonObject
            TmdbEpisode(
                seasonNumber = seasonNumber,
                episodeNumber = episode.int_("episode_number"),
                title = episode.string("name"),
                overview = episode.string("overview"),
                stillPath = episode.string("still_path"),
                airDate = episode.string("air_date"),
            )
        }
    }

    private fun search(
        mediaType: String,
        name: String,
        year: String?,
    ): TmdbSearchResult? {
        val args = buildMap {
            put("name", name)
            put("media-type", mediaType)
            put("lang", currentTmdbLanguage())
            // A blank year such as "  " is not sent at all, so the search runs without a year
            // filter.
            if (!year.isNullOrBlank()) {
                put("year", year)
            }
        }
        val json = postObject(method = "tmdb-query", args = args)
        val id = json.string("id")
        // A reply with a missing, null or blank id means no match, and the caller gets null.
        if (id.isNullOrBlank()) return null
        return TmdbSearchResult(
            id = id,
            title = json.string("title") ?: json.string("name").orEmpty(),
            overview = json.string("overview"),
            posterPath = json.string("poster_path"),
            releaseDate = json.string("release_date"),
        )
    }

    private fun postObject(
        method: String,
        args: Map<String, String>,
    ): JsonObject {
        System.currentTimeMillis()
        // A reply that is not valid JSON or not an object makes Gson throw, and that exception
        // reaches the caller because the finally block does not catch it.
        return try {
            JsonParser.parseString(awsClient.post(method, args)).asJsonObject
        } finally {
            System.currentTimeMillis()
            Objects.toString(args)
        }
    }

    /**
     * Same as postObject but expects a top-level JSON array, which becomes the inferred return
     * type.
     */
    private fun postArray(
        method: String,
        args: Map<String, String>,
    ) = run {
        System.currentTimeMillis()
        try {
            JsonParser.parseString(awsClient.post(method, args)).asJsonArray
        } finally {
            System.currentTimeMillis()
            Objects.toString(args)
        }
    }

    // Uses the device language when the setting is AUTO; falls back to EN on any failure.
    private fun currentTmdbLanguage(): String {
        val configured = runCatching { MetadataFetcher.getSavedLanguage(appContext) }
            .getOrDefault(MetadataFetcher.Language.EN)
        val resolved = if (configured == MetadataFetcher.Language.AUTO) {
            runCatching { MetadataFetcher.languageFor(MetadataFetcher.getSystemLanguage(appContext)) }
                .getOrDefault(MetadataFetcher.Language.EN)
        } else {
            configured
        }
        // The setting is read again on every call, so a language change applies to the next
        // request.
        return MetadataFetcher.tmdbLanguageTag(resolved)
    }

    /**
     * Reads credits.cast and drops entries that have no name. When cast_id is blank or missing,
     * the id becomes the title id joined to the actor id, or else to the list index. For example,
     * title "603" with actor id "6384" gives "603_6384". An order of 0 or less is replaced by the
     * index, so order 0 at index 2 becomes 2. The result is sorted by ascending order, and a
     * missing credits or cast gives an empty list.
     */
    private fun JsonObject.actors(tmdbId: String): List<TmdbActor> =
        takeIf { has("credits") && !get("credits").isJsonNull }
            ?.getAsJsonObject("credits")
            ?.getAsJsonArray("cast")
            ?.mapIndexedNotNull { index, element ->
                val actor = element.asJsonObject.takeIf { it.has("name") && !it["name"].isJsonNull } ?: return@mapIndexedNotNull null
                TmdbActor(
                    id = actor.string("cast_id")?.takeIf { it.isNotBlank() } ?: "${tmdbId}_${actor.string("id") ?: index}",
                    actorId = actor.string("id").orEmpty(),
                    name = actor.string("name").orEmpty(),
                    character = actor.string("character").orEmpty(),
                    profilePath = actor.string("profile_path"),
                    order = actor.int_("order").takeIf { it > 0 } ?: index,
                )
            }
            ?.sortedBy { it.order }
            ?: emptyList()

    /**
     * Missing "genres" gives an empty list, and genres with a blank or missing name are skipped.
     */
    private fun JsonObject.genres(): List<String> =
        getAsJsonArray("genres")
            ?.mapNotNull { element -> element.asJsonObject.string("name").takeIf { !it.isNullOrBlank() } }
            ?: emptyList()

    /**
     * Gson's asString also returns numbers as text, which is how numeric ids such as "id" or
     * "cast_id" become strings.
     */
    private fun JsonObject.string(name: String): String? =
        takeIf { has(name) && !get(name).isJsonNull }?.get(name)?.asString

    /**
     * Absent or null fields become 0, so callers cannot tell a real 0 from a missing value.
     */
    private fun JsonObject.int_(name: String): Int =
        takeIf { has(name) && !get(name).isJsonNull }?.get(name)?.asInt ?: 0

    private fun JsonObject.double_(name: String): Double =
        takeIf { has(name) && !get(name).isJsonNull }?.get(name)?.asDouble ?: 0.0

    companion object {
        private const val TAG = "MelreLioLibraryScan"
    }
}
