package app.feed

import app.media.model.ShapeDetails

/** One fetched page of media. [nextOffset] is where the following page starts; [hasMore] tells whether more pages follow. */
internal data class MediaPage(
    val items: List<ShapeDetails>,
    val nextOffset: Int,
    val hasMore: Boolean,
)
