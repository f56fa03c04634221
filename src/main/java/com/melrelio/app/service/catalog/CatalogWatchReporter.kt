/*
 * Reports playback of a media item to the catalog repository, identified by its TMDB id as a movie
 * or tv target. reportPlaybackStart runs the work on a background IO scope and logs any failure.
 * resolveTarget chooses a resolver by wrapper type. The Emby and Plex resolvers first read ids
 * already on the item and fetch series or metadata info from the server only when that yields no
 * target. Episodes resolve to their parent series as "tv".
 */
package com.melrelio.app.service.catalog

import com.melrelio.app.AppGlobal
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.emby.EmbyEpisodeWrapper
import com.melrelio.app.service.emby.EmbyItem
import com.melrelio.app.service.emby.EmbyMediaWrapper
import app.plex.PlexApiClient
import com.melrelio.app.service.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import com.melrelio.app.service.plex.PlexMediaWrapper
import com.melrelio.app.ui.detail.LocalMediaWrapper
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CatalogWatchReporter {

    private val plexTmdbGuid = Regex("""(?:tmdb|themoviedb)://(\d+)""", RegexOption.IGNORE_CASE)
    /**
     * The SupervisorJob keeps one failed report from cancelling later launches on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns at once, and resolution and reporting run asynchronously; a null target means
     * nothing is reported.
     */
    fun reportPlaybackStart(media: BaseMedia, episode: BaseEpisode?) {
        scope.launch {
            try {
                val target = resolveTarget(media, episode) ?: return@launch
                CatalogRepository.shared.reportWatch(target)
            } catch (e: Exception) {
                SentryLogcatAdapter.w("CatalogWatch", "Failed to report playback start", e)
            }
        }
    }

    /**
     * Local ids are cut after the last colon, so "local:movie:603" gives "603". An episode of a
     * mismatched wrapper type becomes null through the safe cast.
     */
    internal suspend fun resolveTarget(media: BaseMedia, episode: BaseEpisode?): CatalogTarget? {
        return when (media) {
            is CatalogWork -> CatalogTarget.from(media.mediaType, media.tmdbId)
            is LocalMediaWrapper -> CatalogTarget.from(media.mediaType, media.id.substringAfterLast(':'))
            is EmbyMediaWrapper -> resolveEmby(media, episode as? EmbyEpisodeWrapper)
            is PlexMediaWrapper -> resolvePlex(media, episode as? PlexEpisodeWrapper)
            else -> null
        }
    }

    private suspend fun resolveEmby(media: EmbyMediaWrapper, episode: EmbyEpisodeWrapper?): CatalogTarget? {
        val emby = media.embyItem
        // Any item type other than movie, series or episode yields no target.
        val type = when (emby.type.lowercase()) {
            "movie" -> "movie"
            "series", "episode" -> "tv"
            else -> return null
        }
        // Movies and series use their own id, and episodes use their seriesId, falling back to the
        // episode wrapper's seriesId; with no id at all the result is null.
        val seriesId = when (emby.type.lowercase()) {
            "series", "movie" -> emby.id
            "episode" -> emby.seriesId
            else -> null
        } ?: episode?.embyEpisode?.seriesId ?: return null

        // Episode items always fetch the series item, so their own provider ids are never
        // consulted.
        if (emby.type.lowercase() != "episode") {
            targetFromEmbyItem(emby, type)?.let { return it }
        }
        return targetFromEmbyItem(media.getEmbyClient().getItemInfo(seriesId), type)
    }

    private suspend fun resolvePlex(media: PlexMediaWrapper, episode: PlexEpisodeWrapper?): CatalogTarget? {
        val plexItem = media.plexMedia
        val server = media.plexResource
        val episodeItem = episode?.plexMedia
        // A non-null episode wrapper counts as an episode even when the media item itself is a
        // show.
        val isEpisode = episodeItem != null || plexItem.type.equals("episode", ignoreCase = true)
        val type = when {
            plexItem.type.equals("movie", ignoreCase = true) -> "movie"
            plexItem.type.equals("show", ignoreCase = true) || isEpisode -> "tv"
            else -> return null
        }
        val item = episodeItem ?: plexItem

        // Use inline guids when present, avoiding a metadata request.
        if (!plexItem.type.equals("episode", ignoreCase = true)) {
            targetFromPlexMedia(plexItem, type)?.let { return it }
        }

        val metaKey = when {
            // Episodes find the show through grandparentRatingKey, falling back to the item's own
            // key only when it is a show. Movies fall back to the ratingKey path when their key is
            // blank.
            isEpisode -> item.grandparentRatingKey?.takeIf { it.isNotBlank() }?.let { "/library/metadata/$it" }
                ?: plexItem.key.takeIf { plexItem.type.equals("show", ignoreCase = true) && it.isNotBlank() }
            else -> plexItem.key.takeIf { it.isNotBlank() }
                ?: "/library/metadata/${plexItem.ratingKey}"
        } ?: return null
        // Only the first returned metadata entry is checked.
        val metadata = PlexApiClient.getInstance(AppGlobal.context).getMetaInfo(server, metaKey).firstOrNull()
            ?: return null
        return targetFromPlexMedia(metadata, type)
    }


    private fun targetFromEmbyItem(item: EmbyItem, type: String): CatalogTarget? {
        val ids = item.providerIds.orEmpty()
        for ((k, v) in ids) {
            // Keys are lowercased and stripped of non-alphanumerics, so "The-Movie-DB" becomes
            // "themoviedb". A value that CatalogTarget.from rejects falls through to the next
            // matching key.
            val key = k.lowercase().filter { it.isLetterOrDigit() }
            if (key == "tmdb" || key == "themoviedb" || key == "moviedb") {
                CatalogTarget.from(type, v)?.let { return it }
            }
        }
        return null
    }

    private fun targetFromPlexMedia(item: PlexMedia, type: String): CatalogTarget? {
        // The main guid is added before the guid tags, so it is tried first, and the first value
        // that yields a target wins.
        val values = buildList {
            item.guid?.let { add(it) }
            item.guidTags?.forEach { tag -> tag.id?.let { add(it) } }
        }
        for (value in values) {
            CatalogTarget.from(type, plexTmdbGuid.find(value)?.groupValues?.get(1))
                ?.let { return it }
        }
        return null
    }
}
