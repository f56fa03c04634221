/*
 * Builds the grid key for a playback record: Plex items combine their server identifier and a
 * colon with the cache key, others use the cache key alone.
 */
package app.ui.favorites

import app.media.PlaybackRecord
import app.media3.cacheKey
import app.plex.PlexMediaWrapper
import app.util2.TextConcat

class MediaKeyFunction : (PlaybackRecord) -> String {
    override fun invoke(media: PlaybackRecord): String {
        return when (media) {
            is PlexMediaWrapper -> {
                // The prefix keeps keys distinct when two Plex servers yield the same cache key.
                val serverId = media.resource.identifier
                TextConcat.concatThree(serverId, ":", media.cacheKey())
            }

            else -> media.cacheKey()
        }
    }
}
