/*
 * One page of items, its next offset and whether more exist.
 */
package app.media3

import app.media.PlaybackRecord

internal data class MediaPage(
    val items: List<PlaybackRecord>,
    val nextOffset: Int,
    val hasMore: Boolean,
)
