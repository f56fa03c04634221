/*
 * Lets DiffUtil match PlayerSource entries by id and treat a matched entry as changed whenever
 * equals reports a difference.
 */
package app.ui.shared

import androidx.recyclerview.widget.DiffUtil
import app.model.PlayerSource

class ItemDiffCallback2 : DiffUtil.ItemCallback<PlayerSource>() {
    override fun areItemsTheSame(oldItem: PlayerSource, newItem: PlayerSource): Boolean {
        return oldItem.id == newItem.id
    }
    override fun areContentsTheSame(oldItem: PlayerSource, newItem: PlayerSource): Boolean {
        return oldItem == newItem
    }
}
