package com.melrelio.app.ui.player

import app.data.model.MediaItem
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.ui.detail.LocalMediaWrapper

/**
 * What the Trakt scrobbler reads for a played item. It knows the service's media types; a catalog or library item
 * the player holds goes as the local item of its TMDB id ("local:movie:603"), and one without a TMDB id is not sent.
 */
internal fun traktMedia(media: Any?): BaseMedia? {
    if (media is BaseMedia) return media
    val item = media as? MediaItem ?: return null
    val tmdbId = when (item) {
        is catalog.CatalogWork -> item.tmdbId
        is app.home.MelreLioHomeMedia -> item.tmdbId
        is app.library.ui.HomeMedia -> item.tmdbId
        else -> ""
    }.takeIf { it.isNotBlank() } ?: return null
    val type = if (item.isMovie) "movie" else "tv"
    return LocalMediaWrapper("local:$type:$tmdbId", "", "", type, item.title.orEmpty(), item.overview, null, null, item.releaseDate, item.voteAverage)
}
