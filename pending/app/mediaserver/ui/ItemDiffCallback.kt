package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.MediaItem

class ItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    /**
     * Identity includes kind and index, so the same id at another index counts as a different
     * item.
     */
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return oldItem.id == newItem.id && oldItem.kind == newItem.kind && oldItem.index == newItem.index
    }

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        // Contents are compared through the formatted label rather than the raw fields behind it.
        return oldItem.id == newItem.id &&
                oldItem.formatLabel() == newItem.formatLabel() &&
                oldItem.thumbnail == newItem.thumbnail &&
                oldItem.progress == newItem.progress
    }
}
