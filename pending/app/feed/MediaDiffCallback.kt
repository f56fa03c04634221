package app.feed

import androidx.recyclerview.widget.DiffUtil
import app.media.model.ShapeDetails

/**
 * DiffUtil callback for comparing [ShapeDetails] items
 */
class MediaDiffCallback : DiffUtil.ItemCallback<ShapeDetails>() {
    override fun areItemsTheSame(oldItem: ShapeDetails, newItem: ShapeDetails): Boolean {
        // Identity includes the server and media type, so equal ids from different servers or
        // types count as different items.
        return oldItem.id == newItem.id &&
                oldItem.serverType == newItem.serverType &&
                oldItem.mediaType == newItem.mediaType
    }

    /**
     * Only these four fields trigger a rebind. Changes elsewhere are not redrawn.
     */
    override fun areContentsTheSame(oldItem: ShapeDetails, newItem: ShapeDetails): Boolean {
        // Compare essential properties to determine if the contents are the same
        return oldItem.id == newItem.id &&
                thumbnailUrl(oldItem) == thumbnailUrl(newItem) &&
                oldItem.name == newItem.name &&
                oldItem.isWatched == newItem.isWatched
    }
}
