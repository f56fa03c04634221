/*
 * Ignores the index and maps each record to its cacheKey string.
 */
package app.media3

import app.media.PlaybackRecord

class MediaItemMapper : (Int, PlaybackRecord) -> String {
    override fun invoke(index: Int, item: PlaybackRecord): String = item.cacheKey()
}
