/*
 * Tells DiffUtil which PlaybackRecord rows match and when a matched row must be rebound.
 */
package app.media3

import androidx.recyclerview.widget.DiffUtil
import app.media.PlaybackRecord

/**
 * DiffUtil callback for [PlaybackRecord] lists.
 *
 * Contents also compare [MediaLabels.labelOf], so a changed label rebinds the row.
 */
internal class MediaDiffCallback : DiffUtil.ItemCallback<PlaybackRecord>() {
    /**
     * Flipping isVisible or isActive gives the row a new identity, so DiffUtil removes and
     * reinserts it.
     */
    override fun areItemsTheSame(
        oldItem: PlaybackRecord,
        newItem: PlaybackRecord
    ): Boolean = oldItem.source == newItem.source &&
            oldItem.isVisible == newItem.isVisible &&
            oldItem.isActive == newItem.isActive

    /**
     * Covers the title, label and poster the adapter binds, plus path and id.
     */
    override fun areContentsTheSame(
        oldItem: PlaybackRecord,
        newItem: PlaybackRecord
    ): Boolean = oldItem.source == newItem.source &&
            oldItem.path == newItem.path &&
            MediaLabels.labelOf(oldItem) == MediaLabels.labelOf(newItem) &&
            oldItem.artist == newItem.artist &&
            oldItem.id == newItem.id
}
