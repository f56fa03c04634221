/*
 * One page of media results, with the offset for the next request and a flag telling whether more
 * results follow.
 */
package app.mediaserver.ui

import app.data.model.MediaItem

data class MediaPage(
    val items: List<MediaItem>,
    val nextOffset: Int,
    val hasMore: Boolean,
)
