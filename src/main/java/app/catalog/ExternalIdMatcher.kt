/*
 * Resolves a media item, and optionally its episode, to a CatalogTarget pairing a parsed media
 * type with a TMDb id. Catalog works and local items carry the id directly. Emby and Plex items
 * first check the ids already on the item, then fetch fuller metadata from their server and check
 * again. Episodes always resolve to their series as "tv". Every id must be non-empty after
 * trimming, all digits, and parse to a Long above zero; otherwise null is returned.
 */
package app.catalog

import app.actions.AppContexts
import app.ui.compose.LocalMediaItem
import catalog.CatalogTarget
import catalog.MediaType2
import app.data.model.Episode
import app.data.model.MediaItem
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import app.emby.EmbyItem
import app.emby.ItemInfoLoader
import app.plex.PlexApiClient
import app.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object ExternalIdMatcher {
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling its siblings on this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tmdbIdRegex = Regex("""(?:tmdb|themoviedb)://(\d+)""", RegexOption.IGNORE_CASE)

    internal suspend fun matchItem(item: MediaItem?, episode: Episode?): CatalogTarget? {
        return when (item) {
            is CatalogWork -> {
                val normalizedType = MediaType2.parse(item.mediaTypeName) ?: return null
                val trimmedId = item.tmdbId?.trim().orEmpty()
                if (trimmedId.isEmpty()) return null
                if (!trimmedId.all { it.isDigit() }) return null
                // "0" and digit strings too long for a Long both fail here, while "550" passes.
                if (trimmedId.toLongOrNull()?.let { it > 0L } != true) return null
                CatalogTarget(normalizedType, trimmedId)
            }
            is LocalMediaItem -> {
                val source = item.mediaType
                // Keeps the text after the last colon, e.g. "x:movie:550" gives "550"; an id with
                // no colon is used whole.
                val guidId = item.mediaId.substringAfterLast(':')
                val normalizedType = MediaType2.parse(source) ?: return null
                val trimmedId = guidId.trim()
                if (trimmedId.isEmpty()) return null
                if (!trimmedId.all { it.isDigit() }) return null
                if (trimmedId.toLongOrNull()?.let { it > 0L } != true) return null
                CatalogTarget(normalizedType, trimmedId)
            }
            is EmbyMediaWrapper -> matchPlexItem(item, episode as? EmbyEpisodeWrapper)
            is PlexMediaWrapper -> matchPlexMetadata(item, episode as? PlexEpisodeWrapper)
            else -> null
        }
    }

    private suspend fun matchPlexItem(
        media: EmbyMediaWrapper,
        episodeWrapper: EmbyEpisodeWrapper?,
    ): CatalogTarget? {
        val wrapper = media.embyItem
        // Lowercased so "Movie" or "SERIES" match the branches below.
        val type = wrapper.type.lowercase()
        val mediaType = when (type) {
            "movie" -> "movie"
            "series", "episode" -> "tv"
            else -> return null
        }

        // Episodes are looked up through their series, other items through themselves
        val itemId = when (type) {
            "movie", "series" -> wrapper.id
            "episode" -> wrapper.seriesId
            else -> null
        } ?: episodeWrapper?.embyEpisode?.seriesId ?: return null

        // Episodes skip their own provider ids and go straight to the series lookup below.
        if (type != "episode") {
            extractProviderTmdbId(wrapper, mediaType)?.let { return it }
        }

        // Server round trip for the movie, series or episode's series; a failed load gives null.
        val itemInfo = ItemInfoLoader(media.createEmbyClient(), itemId).load() ?: return null
        return extractProviderTmdbId(itemInfo, mediaType)
    }

    // Looks for a TMDb entry among the Emby provider ids, whatever its key spelling
    private fun extractProviderTmdbId(
        item: EmbyItem,
        mediaType: String,
    ): CatalogTarget? {
        for ((key, value) in item.providerIds.orEmpty()) {
            // Folds key spellings, e.g. "The-MovieDb" becomes "themoviedb".
            val normalizedKey = key.lowercase().filter { it.isLetterOrDigit() }
            if (normalizedKey != "tmdb" && normalizedKey != "themoviedb" && normalizedKey != "moviedb") continue
            val normalizedType = MediaType2.parse(mediaType) ?: continue
            val trimmedId = value?.trim().orEmpty()
            if (trimmedId.isEmpty()) continue
            if (!trimmedId.all { it.isDigit() }) continue
            // The first valid entry wins; a bad value skips to the next key rather than ending the
            // search.
            if (trimmedId.toLongOrNull()?.let { it > 0L } == true) {
                return CatalogTarget(normalizedType, trimmedId)
            }
        }
        return null
    }

    private suspend fun matchPlexMetadata(
        plex: PlexMediaWrapper,
        episodeWrapper: PlexEpisodeWrapper?,
    ): CatalogTarget? {
        val base = plex.plexMedia
        val episodeMedia = episodeWrapper?.episodeMedia
        // An item counts as an episode if an episode wrapper was supplied or its own type says so.
        val isEpisode = episodeMedia != null || base.type.equals("episode", ignoreCase = true)
        val type = when {
            base.type.equals("movie", ignoreCase = true) -> "movie"
            base.type.equals("show", ignoreCase = true) || isEpisode -> "tv"
            else -> return null
        }

        val primaryMedia = episodeMedia ?: base
        // Movies and shows try their already-loaded guids before any network call.
        if (!base.type.equals("episode", ignoreCase = true)) {
            extractTmdbId(base, type)?.let { return it }
        }

        val ratingKey = when (isEpisode) {
            // For episodes, grandparentRatingKey "42" becomes "/library/metadata/42"; the base key
            // is used only when the base item is a show.
            true -> primaryMedia.grandparentRatingKey?.takeIf { it.isNotBlank() }
                ?.let { "/library/metadata/$it" }
                ?: base.key?.takeIf { base.type.equals("show", ignoreCase = true) && it.isNotBlank() }
            false -> base.key?.takeIf { it.isNotBlank() }
                ?: "/library/metadata/" + base.ratingKey
        } ?: return null

        // Only the first returned metadata entry is checked.
        val fullMetadata = PlexApiClient.getInstance(AppContexts.getAppContext())
            .getMetaInfo(plex.resource, ratingKey)
            .firstOrNull()

        return fullMetadata?.let { extractTmdbId(it, type) }
    }

    // Unified TMDb extraction function for Plex items
    private fun extractTmdbId(
        media: PlexMedia,
        mediaType: String,
    ): CatalogTarget? {
        // The primary guid comes first, so it wins over the guid tags.
        val candidates = buildList {
            media.guid?.let { add(it) }
            media.guidTags?.mapNotNullTo(this) { it.id }
        }

        for (value in candidates) {
            // A candidate without a TMDb scheme gives null, and the empty check below skips it.
            val tmdbId = tmdbIdRegex.find(value)?.groupValues?.get(1)
            val normalizedType = MediaType2.parse(mediaType) ?: continue
            val trimmedId = tmdbId?.trim().orEmpty()
            if (trimmedId.isEmpty()) continue
            if (!trimmedId.all { it.isDigit() }) continue
            if (trimmedId.toLongOrNull()?.let { it > 0L } == true) {
                return CatalogTarget(normalizedType, trimmedId)
            }
        }
        return null
    }
}
