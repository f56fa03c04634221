package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.MediaItem

class ItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    /**
     * Identity is the item's cache key, which carries the source kind and the item id, so the same
     * id from another server counts as a different item.
     */
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return cacheKey(oldItem) == cacheKey(newItem)
    }

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        // Contents are compared through the formatted label rather than the raw fields behind it.
        return cacheKey(oldItem) == cacheKey(newItem) &&
                oldItem.formatLabel() == newItem.formatLabel() &&
                oldItem.posterUrl == newItem.posterUrl &&
                oldItem.progressFraction == newItem.progressFraction
    }
}
