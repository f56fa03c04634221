/*
 * Tells DiffUtil which playback records are the same entry and when to rebind.
 */
package app.media3

import androidx.recyclerview.widget.DiffUtil
import app.media.PlaybackRecord

class MediaItemDiffCallback : DiffUtil.ItemCallback<PlaybackRecord>() {
    /**
     * Identity rests on cacheKey, not id.
     */
    override fun areItemsTheSame(oldItem: PlaybackRecord, newItem: PlaybackRecord): Boolean {
        return oldItem.cacheKey() == newItem.cacheKey()
    }

    /**
     * Only these five fields count, so other changes cause no rebind.
     */
    override fun areContentsTheSame(oldItem: PlaybackRecord, newItem: PlaybackRecord): Boolean {
        return oldItem.source == newItem.source &&
            oldItem.id == newItem.id &&
            oldItem.artist == newItem.artist &&
            oldItem.album == newItem.album &&
            oldItem.duration == newItem.duration
    }
}
