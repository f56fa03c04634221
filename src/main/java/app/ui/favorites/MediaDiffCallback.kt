/*
 * Tells ListAdapter how to diff PlaybackRecord lists.
 */
package app.ui.favorites

import androidx.recyclerview.widget.DiffUtil

import app.media.PlaybackRecord

/**
 * DiffUtil 回调。
 */
internal class MediaDiffCallback : DiffUtil.ItemCallback<PlaybackRecord>() {
    /**
     * Identity includes isVisible and isActive, so toggling either one is treated as a different
     * item rather than a changed one.
     */
    override fun areItemsTheSame(oldItem: PlaybackRecord, newItem: PlaybackRecord): Boolean {
        return oldItem.source == newItem.source &&
               oldItem.isVisible == newItem.isVisible &&
               oldItem.isActive == newItem.isActive
    }

    /**
     * This runs only for items already judged the same; a difference in path, artist or isPlaying
     * rebinds that card.
     */
    override fun areContentsTheSame(oldItem: PlaybackRecord, newItem: PlaybackRecord): Boolean {
        return oldItem.source == newItem.source &&
               oldItem.path == newItem.path &&
               oldItem.artist == newItem.artist &&
               oldItem.isPlaying == newItem.isPlaying
    }
}
