/*
 * Turns a playing movie or episode and its playback position into a scrobble payload, or null when
 * the item cannot be identified. scrobblePayload checks progress, then builds a movie body or an
 * episode body. Both paths pull provider ids by wrapper type, reduce them to imdb, tmdb, tvdb and
 * trakt keys, and add the title and year when they are present. An episode prefers its own ids and
 * otherwise falls back to show ids plus season and episode numbers. The mediaKey is built from a
 * per-backend id, so repeated calls for the same item produce the same key.
 */
package com.melrelio.app.service.trakt

import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.emby.EmbyEpisodeWrapper
import com.melrelio.app.service.emby.EmbyMediaWrapper
import com.melrelio.app.service.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import com.melrelio.app.service.plex.PlexMediaWrapper
import com.melrelio.app.ui.detail.LocalEpisodeWrapper
import com.melrelio.app.ui.detail.LocalMediaWrapper

import kotlin.math.roundToInt

internal object TraktMediaMapper {
    fun scrobblePayload(
        media: BaseMedia?,
        episode: BaseEpisode?,
        current: Double,
        duration: Double,
        allowZeroDuration: Boolean
    ): TraktScrobblePayload? {
        if (media == null || (!media.isMovie && !media.isTV)) return null
        // When allowZeroDuration is true, an invalid or zero duration is let through, and
        // progressPercent then reports 0.
        if (!allowZeroDuration && !isValidProgress(current, duration)) return null

        // For example, current 1800 and duration 3600 give 50.
        val progress = progressPercent(current, duration)
        return if (media.isMovie) {
            val movie = moviePayload(media) ?: return null
            TraktScrobblePayload(
                mediaKey = "movie:${stableMediaKey(media)}",
                body = mapOf(
                    "progress" to progress,
                    "movie" to movie
                )
            )
        } else {
            // A TV item with no episode produces no payload.
            val currentEpisode = episode ?: return null
            val episodePayload = episodePayload(media, currentEpisode) ?: return null
            // The key adds the episode id, so each episode of the same show gets its own key.
            TraktScrobblePayload(
                mediaKey = "episode:${stableMediaKey(media)}:${currentEpisode.episodeId}",
                body = buildMap<String, Any> {
                    put("progress", progress)
                    put("episode", episodePayload.episode)
                    // "show" is present only on the fallback path, where the episode is identified
                    // by season and number.
                    episodePayload.show?.let { put("show", it) }
                }
            )
        }
    }

    private fun moviePayload(media: BaseMedia): Map<String, Any>? {
        val ids = normalizedIds(idsForMedia(media))
        // A movie with no usable ids is dropped, because a title and year alone are not sent.
        if (ids.isEmpty()) return null
        return buildMap<String, Any> {
            put("ids", ids)
            media.mediaName?.takeIf { it.isNotBlank() }?.let { put("title", it) }
            releaseYear(media.mediaReleaseDate)?.let { put("year", it) }
        }
    }

    private fun episodePayload(media: BaseMedia, episode: BaseEpisode): EpisodePayload? {
        val episodeIds = normalizedIds(idsForEpisode(episode))
        // Episode ids take priority, and the show is then omitted entirely.
        if (episodeIds.isNotEmpty()) {
            return EpisodePayload(
                show = null,
                episode = mapOf("ids" to episodeIds)
            )
        }

        // Without episode ids, fall back to show ids plus season/episode numbers
        val showIds = normalizedIds(idsForMedia(media))
        if (showIds.isEmpty()) return null
        val show = buildMap<String, Any> {
            put("ids", showIds)
            media.mediaName?.takeIf { it.isNotBlank() }?.let { put("title", it) }
            releaseYear(media.mediaReleaseDate)?.let { put("year", it) }
        }
        val season = seasonNumber(episode)
        val number = episode.episodeNumber
        // A missing season or episode number defaults to 0, so it rejects the payload here, and so
        // does season 0.
        if (season <= 0 || number <= 0) return null
        return EpisodePayload(
            show = show,
            episode = mapOf("season" to season, "number" to number)
        )
    }

    private fun idsForMedia(media: BaseMedia): Map<String, String?> {
        // Local media can supply only tmdb, taken from its composite id; unknown types give an
        // empty map, which makes callers return null.
        return when (media) {
            is LocalMediaWrapper -> mapOf("tmdb" to tmdbIdFromComposite(media.id))
            is EmbyMediaWrapper -> media.embyItem.providerIds.orEmpty()
            is PlexMediaWrapper -> plexIds(media.plexMedia)
            else -> emptyMap()
        }
    }

    private fun idsForEpisode(episode: BaseEpisode): Map<String, String?> {
        return when (episode) {
            is EmbyEpisodeWrapper -> episode.embyEpisode.providerIds.orEmpty()
            is PlexEpisodeWrapper -> plexIds(episode.plexMedia)
            else -> emptyMap()
        }
    }

    private fun plexIds(media: PlexMedia): Map<String, String> {
        // The guid comes first and then the guidTags; because assignment overwrites, the last
        // candidate that matches a key wins.
        val candidates = buildList<String> {
            media.guid?.let(::add)
            media.guidTags.orEmpty().forEach { guid -> guid.id?.let(::add) }
        }
        val result = linkedMapOf<String, String>()
        candidates.forEach { candidate ->
            plexIdValue(candidate, listOf("imdb://"))?.let { result["imdb"] = it }
            plexIdValue(candidate, listOf("tmdb://", "themoviedb://"))?.let { result["tmdb"] = it }
            plexIdValue(candidate, listOf("tvdb://", "thetvdb://"))?.let { result["tvdb"] = it }
        }
        return result
    }

    // Takes the value after the first matching marker, up to any query or path separator
    private fun plexIdValue(rawValue: String, markers: List<String>): String? {
        markers.forEach { marker ->
            val index = rawValue.indexOf(marker, ignoreCase = true)
            if (index >= 0) {
                val value = rawValue.substring(index + marker.length)
                    .substringBefore('?')
                    .substringBefore('/')
                    .substringBefore('&')
                    .trim()
                return value.takeIf { it.isNotBlank() }
            }
        }
        return null
    }

    private fun normalizedIds(rawIds: Map<String, String?>): Map<String, Any> {
        val ids = linkedMapOf<String, Any>()
        rawIds.forEach { (key, value) ->
            val normalizedKey = normalizedIdKey(key) ?: return@forEach
            val normalizedValue = value?.trim().orEmpty()
            if (normalizedValue.isBlank()) return@forEach
            // tmdb, tvdb and trakt values must parse as integers or they are dropped, while imdb
            // stays a string; aliases that map to the same key overwrite one another in map order.
            when (normalizedKey) {
                "tmdb", "tvdb", "trakt" -> normalizedValue.toIntOrNull()?.let { ids[normalizedKey] = it }
                "imdb" -> ids[normalizedKey] = normalizedValue
            }
        }
        return ids
    }

    private fun normalizedIdKey(key: String): String? {
        return when (key.lowercase()) {
            "imdb", "imdbid" -> "imdb"
            "tmdb", "themoviedb" -> "tmdb"
            "tvdb", "thetvdb" -> "tvdb"
            "trakt" -> "trakt"
            else -> null
        }
    }

    private fun progressPercent(currentPosition: Double, duration: Double): Int {
        if (!isValidProgress(currentPosition, duration)) return 0
        // Clamping handles positions past the end or below zero: 4000 of 3600 is 111 before
        // clamping and ends as 100.
        return ((currentPosition / duration) * 100.0)
            .coerceIn(0.0, 100.0)
            .roundToInt()
    }

    private fun isValidProgress(currentPosition: Double, duration: Double): Boolean {
        // A duration that is zero or negative is invalid, which prevents division by zero in
        // progressPercent.
        return !currentPosition.isInfinite() &&
            !currentPosition.isNaN() &&
            !duration.isInfinite() &&
            !duration.isNaN() &&
            duration > 0.0
    }

    private fun seasonNumber(episode: BaseEpisode): Int {
        return when (episode) {
            is LocalEpisodeWrapper -> episode.seasonNumber
            is EmbyEpisodeWrapper -> episode.embyEpisode.parentIndexNumber ?: 0
            is PlexEpisodeWrapper -> episode.plexMedia.parentIndex ?: 0
            else -> 0
        }
    }

    private fun stableMediaKey(media: BaseMedia): String {
        return when (media) {
            is LocalMediaWrapper -> media.id
            is EmbyMediaWrapper -> media.embyItem.id
            is PlexMediaWrapper -> media.plexMedia.ratingKey
            else -> media.mediaName.orEmpty()
        }
    }

    // Local ids carry the numeric TMDB id after the last ':'
    private fun tmdbIdFromComposite(value: String): String? {
        // For example, "a:603" gives "603"; a value with no ':' is checked whole.
        val id = value.substringAfterLast(':')
        return id.takeIf { it.isNotBlank() && id.all(Char::isDigit) }
    }

    private fun releaseYear(value: String?): Int? {
        val trimmed = value?.trim().orEmpty()
        // Reads the first four characters as the year, so "2019-05-01" gives 2019; if that fails,
        // it tries the whole string.
        return trimmed.take(4).toIntOrNull() ?: trimmed.toIntOrNull()
    }

    /**
     * Holds the episode body and, only on the fallback path, the show body.
     */
    private data class EpisodePayload(
        val show: Map<String, Any>?,
        val episode: Map<String, Any>
    )
}
