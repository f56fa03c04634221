/*
 * DiffUtil callback that treats two items as the same entry when their cacheKey strings match, and
 * as unchanged when the fields they display are equal.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.MediaItem

class MediaDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return cacheKey(oldItem) == cacheKey(newItem)
    }

    /**
     * Changes to any field not compared here do not mark the item as changed, so its row is not
     * rebound for them.
     */
    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return oldItem.title == newItem.title &&
            oldItem.overview == newItem.overview &&
            oldItem.posterUrl == newItem.posterUrl &&
            oldItem.backdropUrl == newItem.backdropUrl &&
            oldItem.progressFraction == newItem.progressFraction
    }
}
