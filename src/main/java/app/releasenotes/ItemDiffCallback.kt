/*
 * Treats two sources with the same id as one item, so a change to its other fields becomes an
 * in-place update rather than a removal and insertion.
 */
package app.releasenotes

import androidx.recyclerview.widget.DiffUtil
import app.model.PlayerSource

internal class ItemDiffCallback : DiffUtil.ItemCallback<PlayerSource>() {
    override fun areItemsTheSame(oldItem: PlayerSource, newItem: PlayerSource): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PlayerSource, newItem: PlayerSource): Boolean =
        oldItem == newItem
}
