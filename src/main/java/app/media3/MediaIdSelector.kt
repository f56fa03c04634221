package app.media3

import app.media.PlaybackRecord

/** Maps an indexed media item to its key; the index is ignored. */
internal class MediaIdSelector : (Int, PlaybackRecord) -> Any {
    /**
     * Keys depend only on the record, so they stay stable when items reorder.
     */
    override fun invoke(
        index: Int,
        media: PlaybackRecord
    ): Any = media.cacheKey()
}
