/*
 * Diffs PlayerSource lists: items match by id, and contents match by equality, so a changed item
 * with the same id is updated in place.
 */
package app.mediasource.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.PlayerSource

class ItemDiffCallback : DiffUtil.ItemCallback<PlayerSource>() {
    override fun areItemsTheSame(
        oldItem: PlayerSource,
        newItem: PlayerSource,
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: PlayerSource,
        newItem: PlayerSource,
    ): Boolean = oldItem == newItem
}
