/*
 * Holds a source's identity and display data and turns a media item from that source into a
 * cross-source seed match; the companion exposes one shared SourceInfoResolver.
 */
package app.catalog2

import app.data.model.MediaItem
import com.melrelio.app.ui.actor.ActorIdCodec
import com.melrelio.app.ui.actor.CrossSourceSeedMatch

data class PrimarySourceMeta(
    val sourceIdentifier: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int
) {
    fun toActorItem(media: MediaItem): CrossSourceSeedMatch {
        val mediaKey = ActorIdCodec.mediaKey(media)
        // Key is sourceIdentifier, "|", then the media key, so one media item from two sources
        // gets distinct keys.
        val matchKey = StringBuilder().append(sourceIdentifier).append("|").append(mediaKey).toString()
        return CrossSourceSeedMatch(matchKey, sourceIdentifier, sourceName, sourceType, sourceIconRes, sourceOrder, media, null)
    }

    companion object {
        @JvmField
        val sourceInfoResolver: SourceInfoResolver = SourceInfoResolver()
    }
}
