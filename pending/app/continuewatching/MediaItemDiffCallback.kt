/*
 * Tells ListAdapter how to diff MediaItem lists: identity needs matching title, id and serverId,
 * while content equality compares title, the derived subtitle, poster URL and rating.
 */
package app.continuewatching

import androidx.recyclerview.widget.DiffUtil
import app.data.net.MediaItemText
import app.data.model.MediaItem

internal class MediaItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        // Title is part of identity, so a renamed entry is diffed as a removal plus an insertion
        // rather than a change.
        return oldItem.title == newItem.title &&
            oldItem.id() == newItem.id() &&
            oldItem.serverId() == newItem.serverId()
    }

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return oldItem.title == newItem.title &&
            MediaItemText.subtitle(oldItem) == MediaItemText.subtitle(newItem) &&
            oldItem.posterUrl == newItem.posterUrl &&
            oldItem.rating() == newItem.rating()
    }
}
