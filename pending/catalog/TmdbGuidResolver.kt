/*
 * Turns a playback record into a CatalogTarget, which holds a parsed media type and a numeric TMDB
 * id string. Catalog works and local items carry the id directly. Emby and Plex items are first
 * checked for ids on their own metadata, and otherwise the movie or series record is fetched from
 * the server. The companion helpers apply the same test to every candidate: the id must be all
 * digits and parse to a Long above zero.
 */
package catalog

import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyItem
import app.emby.EmbyMediaWrapper
import app.media.LocationRecord
import app.media.PlaybackRecord
import app.plex.PlexApiClient
import app.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.ui.compose.LocalMediaItem
import app.ui.favorites.getAppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class TmdbGuidResolver {
    suspend fun resolve(item: PlaybackRecord, playlist: LocationRecord?): CatalogTarget? =
        when (item) {
            is CatalogWork -> {
                val type = MediaType2.parse(item.mediaTypeName)
                // The trimmed string is what goes into the target, so " 123 " gives "123", while
                // "0" or "12a" gives null.
                val tmdbId = item.tmdbId?.trim().orEmpty()
                if (type != null && tmdbId.isNotEmpty() && tmdbId.all(Char::isDigit)) {
                    tmdbId.toLongOrNull()?.takeIf { it > 0L }?.let { CatalogTarget(type, tmdbId) }
                } else {
                    null
                }
            }
            is LocalMediaItem -> {
                val type = MediaType2.parse(item.mediaType)
                // Takes the part after the last colon ("x:movie:123" gives "123"), or the whole id
                // if there is no colon. An empty suffix passes the digit test, but toLongOrNull
                // then gives null.
                val tmdbId = item.mediaId.substringAfterLast(':').trim()
                if (type != null && tmdbId.all(Char::isDigit)) {
                    tmdbId.toLongOrNull()?.takeIf { it > 0L }?.let { CatalogTarget(type, tmdbId) }
                } else {
                    null
                }
            }
            is EmbyMediaWrapper -> resolveFromPlayable(item, playlist as? EmbyEpisodeWrapper)
            is PlexMediaWrapper -> resolveFromEpisode(item, playlist as? PlexEpisodeWrapper)
            else -> null
        }

    private suspend fun resolveFromPlayable(item: EmbyMediaWrapper, episode: EmbyEpisodeWrapper?): CatalogTarget? {
        val entry = item.embyItem
        val type = when (entry.type.lowercase()) {
            "movie" -> "movie"
            "series", "episode" -> "tv"
            else -> return null
        }
        // An episode uses its seriesId, and a movie or series uses its own id. If that is null,
        // the episode wrapper's seriesId is used, and if there is none, the result is null.
        val sourceId = when (entry.type.lowercase()) {
            "episode" -> entry.seriesId
            "series", "movie" -> entry.id
            else -> null
        } ?: episode?.episode?.seriesId ?: return null

        // An episode's own provider ids are never read, so an episode always goes through the
        // series fetch below.
        if (entry.type.lowercase() != "episode") {
            entry.fromGuidMap(type)?.let { return it }
        }

        val fresh = item.createEmbyClientUncached()
        return (fresh.getItem(sourceId)).fromGuidMap(type)
    }

    private suspend fun resolveFromEpisode(item: PlexMediaWrapper, episode: PlexEpisodeWrapper?): CatalogTarget? {
        val entry = item.plexMedia
        val episodeEntry = episode?.episodeMedia
        // An episode wrapper makes this true even for a non-episode entry. The movie branch is
        // tested first, so a movie entry still maps to "movie".
        val isEpisode = episodeEntry != null || entry.type.equals("episode", ignoreCase = true)
        val mediaType = when {
            entry.type.equals("movie", ignoreCase = true) -> "movie"
            entry.type.equals("show", ignoreCase = true) || isEpisode -> "tv"
            else -> return null
        }
        val sourceEntry = episodeEntry ?: entry
        if (!entry.type.equals("episode", ignoreCase = true)) {
            entry.fromGuidList(mediaType)?.let { return it }
        }

        // For episodes, a grandparentRatingKey of 42 gives "/library/metadata/42". Without one,
        // only a show's own non-blank key is used. Otherwise the result is null.
        val metadataKey = if (isEpisode) {
            sourceEntry.grandparentRatingKey
                ?.takeIf { it.isNotBlank() }
                ?.let { "/library/metadata/$it" }
                ?: entry.key.takeIf { entry.type.equals("show", ignoreCase = true) && it.isNotBlank() }
        } else {
            entry.key.takeIf { it.isNotBlank() } ?: "/library/metadata/${entry.ratingKey}"
        } ?: return null

        val client = PlexApiClient.instance(getAppContext())
        // Only the first returned metadata entry is checked, and an empty result gives null.
        return client.getMetadataDetails(item.resource, metadataKey).firstOrNull()
            ?.fromGuidList(mediaType)
    }

    companion object {
        val instance: TmdbGuidResolver = TmdbGuidResolver()
        val tmdbPattern: Regex = Regex("(?:tmdb|themoviedb)://(\\d+)", RegexOption.IGNORE_CASE)

        // Provider keys are compared lowercased with everything but letters and digits removed.
        fun EmbyItem.fromGuidMap(type: String): CatalogTarget? {
            val providerValue = providerIds.orEmpty()
            // The first provider entry in map order that yields a valid id wins. For example, the
            // keys "Tmdb", "TMDb" and "MovieDb" all count after normalising.
            return providerValue.entries.firstNotNullOfOrNull { (key, item) ->
                val providerName = key.lowercase().filter(Char::isLetterOrDigit)
                if (providerName == "tmdb" || providerName == "themoviedb" || providerName == "moviedb") {
                    val id = item?.trim().orEmpty()
                    MediaType2.parse(type)?.takeIf { id.isNotEmpty() && id.all(Char::isDigit) }?.let { mediaType ->
                        id.toLongOrNull()?.takeIf { value -> value > 0L }?.let {
                            CatalogTarget(mediaType, id)
                        }
                    }
                } else {
                    null
                }
            }
        }

        fun PlexMedia.fromGuidList(type: String): CatalogTarget? {
            // The primary guid is checked before the guid tags, and the first one that matches the
            // pattern with a valid id is used.
            val values = listOfNotNull(guid) + guidTags.orEmpty().mapNotNull { it.guid }
            return values.firstNotNullOfOrNull { value ->
                tmdbPattern.find(value)?.groupValues?.get(1)?.trim()?.let { id ->
                    MediaType2.parse(type)?.takeIf { id.isNotEmpty() && id.all(Char::isDigit) }?.let { mediaType ->
                        id.toLongOrNull()?.takeIf { number -> number > 0L }?.let {
                            CatalogTarget(mediaType, id)
                        }
                    }
                }
            }
        }

        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
