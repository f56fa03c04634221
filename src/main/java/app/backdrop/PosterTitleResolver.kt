package app.backdrop

import app.data.model.MediaItem

/**
 * Picks the image a home list hands to its parent for the backdrop behind the header: the first
 * item's backdrop, or its poster when it has none. Null when no item has either.
 */
object PosterTitleResolver {

    fun resolveTitle(media: List<MediaItem>): String? =
        media.firstNotNullOfOrNull { item ->
            item.backdropUrl?.takeUnless { it.isBlank() } ?: item.posterUrl?.takeUnless { it.isBlank() }
        }
}
