package app.catalog2

import app.data.model.ActorMediaSelection
import app.data.model.Episode
import app.data.model.MediaItem

/**
 * One playable choice of a title: the media, the season picked for it and, for a show, the episode
 * with the episodes of its season. A movie leaves the last three null.
 */
data class MediaVariant(
    @JvmField val media: MediaItem,
    @JvmField val selection: ActorMediaSelection?,
    @JvmField val episode: Episode?,
    @JvmField val variants: List<Episode>?
)
