package com.melrelio.app.ui.player

import app.data.model.MediaItem
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.ui.detail.LocalEpisodeWrapper
import com.melrelio.app.ui.detail.LocalMediaWrapper

/**
 * What the Trakt scrobbler reads for a played item. It knows the service's media types; a catalog or library item
 * the player holds, or an Emby or Plex server's item, goes as the local item of its TMDB id ("local:movie:603"), and one
 * without a TMDB id is not sent.
 */
internal fun traktMedia(media: Any?): BaseMedia? {
    if (media is BaseMedia) return media
    val item = media as? MediaItem ?: return null
    val tmdbId = when (item) {
        is catalog.CatalogWork -> item.tmdbId
        is app.home.MelreLioHomeMedia -> item.tmdbId
        is app.library.ui.HomeMedia -> item.tmdbId
        is app.emby.EmbyMediaWrapper -> tmdbIdOf(item.embyItem.providerIds)
        is app.data.model.EmbyMediaWrapper -> tmdbIdOf(item.embyItem.providerIds)
        is app.plex.PlexMediaWrapper -> item.plexMedia.guidTags?.firstOrNull { it.id?.startsWith("tmdb://") == true }?.id?.removePrefix("tmdb://").orEmpty()
        else -> ""
    }.takeIf { it.isNotBlank() } ?: return null
    val type = if (item.isMovie) "movie" else "tv"
    return LocalMediaWrapper("local:$type:$tmdbId", "", "", type, item.title.orEmpty(), item.overview, null, null, item.releaseDate, item.voteAverage)
}

private fun tmdbIdOf(providerIds: Map<String, String>?): String =
    providerIds?.entries?.firstOrNull { it.key.equals("tmdb", ignoreCase = true) }?.value.orEmpty()

/** The played episode as Trakt reads it: an Emby or Plex episode goes by its season and number within the show. */
internal fun traktEpisode(episode: Any?): BaseEpisode? = when (episode) {
    is BaseEpisode -> episode
    is app.emby.EmbyEpisodeWrapper ->
        LocalEpisodeWrapper(episode.id, "", "", episode.embyEpisode.parentIndexNumber ?: 0, episode.episodeNumber, episode.title, null, null, null)
    is app.plex.PlexEpisodeWrapper ->
        LocalEpisodeWrapper(episode.id, "", "", episode.episodeMedia.parentIndex ?: 0, episode.episodeNumber, episode.title.orEmpty(), null, null, null)
    else -> null
}
