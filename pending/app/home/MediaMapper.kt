/*
 * Turns a stored library entity, an optional progress fraction and an optional most recent episode
 * into a MelreLioHomeMedia. The genre JSON is decoded by parseGenres.
 */
package app.home

import app.model.ScrapedEpisodeEntity
import app.data.model.LocalEntity
import app.network.ImageUrls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal object MediaMapper {
    fun toHomeMedia(entity: LocalEntity, progressFraction: Double?, recentEpisode: ScrapedEpisodeEntity?): MelreLioHomeMedia {
        // When recentEpisode is null, the season, episode and overview fields are null, and the
        // still URL is built from a null path.
        return MelreLioHomeMedia(
            id = entity.id,
            sectionId = entity.sectionId,
            sourceId = entity.sourceId,
            mediaType = entity.mediaType,
            title = entity.title,
            overview = entity.overview,
            posterPath = entity.posterPath,
            backdropPath = entity.backdropPath,
            releaseDate = entity.releaseDate,
            voteAverage = entity.voteAverage,
            createdAtMillis = entity.createdAt.time,
            genres = parseGenres(entity.genresJson),
            progressFraction = progressFraction,
            seasonCount = entity.seasonCount,
            recentSeasonNumber = recentEpisode?.seasonNumber,
            recentEpisodeNumber = recentEpisode?.episodeNumber,
            recentEpisodeOverview = recentEpisode?.overview,
            recentStillUrl = ImageUrls.buildUrl(recentEpisode?.stillPath, "w780"),
            tmdbId = entity.tmdbId
        )
    }

    /**
     * Returns an empty list for null, blank or malformed input. For example, ["Drama","Crime"]
     * gives two genres and "oops" gives none.
     */
    fun parseGenres(raw: String?): List<String> {
        if (raw.isNullOrBlank()) return emptyList()

        val result = runCatching {
            // The anonymous TypeToken keeps the List<String> type at runtime so Gson can decode
            // the elements.
            val type = object : TypeToken<List<String>>() {}.type
            // Gson returns null for the JSON literal null, so that case falls back to an empty
            // list.
            Gson().fromJson<List<String>>(raw, type) ?: emptyList()
        }

        return result.getOrElse {
            emptyList()
        }
    }
}
