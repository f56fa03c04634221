/*
 * Derives a source-prefixed identity key for media items and decides which items may be removed.
 */
package app.mediaserver.ui

import app.data.model.MediaItem
import app.library.ui.HomeMedia
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper

/**
 * The prefixes keep ids from different servers from colliding. Other types are keyed on title and
 * image URLs, so two untitled items with the same images share a key.
 */
fun cacheKey(media: MediaItem): String = when (media) {
    is PlexMediaWrapper -> "plex:${media.plexMedia.ratingKey}"
    is EmbyMediaWrapper -> "emby:${media.embyItem.id}"
    is HomeMedia -> "melrelio:${media.id}"
    else -> "fallback:${media.title.orEmpty()}:${media.posterUrl.orEmpty()}:${media.backdropUrl.orEmpty()}"
}

fun isRemovable(media: MediaItem): Boolean {
    // The list form of an Emby item is removable as its playback-record form is.
    if (media is app.data.model.EmbyMediaWrapper) return true
    // A HomeMedia counts as removable only when it has a progress fraction; a null progress, or
    // any other type, returns false.
    return media is PlexMediaWrapper || media is EmbyMediaWrapper || (media as? HomeMedia)?.progressFraction != null
}
