package app.releasenotes

import androidx.recyclerview.widget.DiffUtil
import app.media.MediaSource

/**
 * Items are matched by id and compared by equals. A changed row with the same id is rebound in
 * place.
 */
internal class ItemDiffCallback : DiffUtil.ItemCallback<MediaSource>() {
    override fun areItemsTheSame(oldItem: MediaSource, newItem: MediaSource): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MediaSource, newItem: MediaSource): Boolean =
        oldItem == newItem
}
