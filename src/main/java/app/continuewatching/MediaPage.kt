/*
 * One page of loaded media, with the offset to request next and whether more items remain.
 */
package app.continuewatching

import app.data.model.MediaItem

internal data class MediaPage(
    val items: List<MediaItem>,
    val nextOffset: Int,
    val hasMore: Boolean,
)
