/*
 * Flattens a scraped media row, its playback progress and an optional episode into one HomeMedia
 * for the library UI. Genres are stored as a JSON array string and decoded through Gson with
 * StringListTypeToken. Bad genre data never fails the mapping; it just yields no genres.
 */
package app.library.ui

import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.tmdb.TmdbImageUrls
import com.google.gson.Gson

object LibraryEntityMapper {
    fun buildItem(
        media: ScrapedMediaEntity,
        progress: Double?,
        episode: ScrapedEpisodeEntity?,
    ): HomeMedia {
        // When episode is null, the season and episode numbers and the overview stay null;
        // createdAt is stored as its .time value, and mediaId takes the tmdbId.
        return HomeMedia(
            id = media.id,
            sectionId = media.sectionId,
            sourceId = media.sourceId,
            mediaType = media.mediaType,
            title = media.title,
            overview = media.overview,
            posterPath = media.posterPath,
            backdropPath = media.backdropPath,
            releaseDate = media.releaseDate,
            voteAverage = media.voteAverage,
            createdAt = media.createdAt.time,
            genres = parseStringList(media.genreJson),
            playbackProgress = progress,
            seasonCount = media.seasonCount,
            lastEpisodeSeasonNumber = episode?.seasonNumber,
            lastEpisodeNumber = episode?.episodeNumber,
            lastEpisodeOverview = episode?.overview,
            lastEpisodeStill = TmdbImageUrls.buildImageUrl(episode?.stillPath, ""),
            mediaId = media.tmdbId,
        )
    }

    fun parseStringList(raw: String?): List<String> {
        // Null, empty or whitespace-only input returns at once without creating a Gson instance.
        if (raw.isNullOrBlank()) return emptyList()
        // Malformed JSON, or JSON that is not a string array, is caught here and turned into an
        // empty list.
        return runCatching {
            val type = StringListTypeToken().type
            // Gson returns null for the JSON literal null, which the elvis operator maps to an
            // empty list.
            Gson().fromJson<List<String>>(raw, type) ?: emptyList()
        }.getOrDefault(emptyList())
    }
}
