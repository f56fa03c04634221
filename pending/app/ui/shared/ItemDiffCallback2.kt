package app.ui.shared

import androidx.recyclerview.widget.DiffUtil
import app.model.EntityModels

class ItemDiffCallback2 : DiffUtil.ItemCallback<EntityModels.PlayerSource>() {
    override fun areItemsTheSame(oldItem: EntityModels.PlayerSource, newItem: EntityModels.PlayerSource): Boolean {
        // Identity is the id alone; full equality below decides whether a matched item needs
        // rebinding.
        return oldItem.id == newItem.id
    }
    override fun areContentsTheSame(oldItem: EntityModels.PlayerSource, newItem: EntityModels.PlayerSource): Boolean {
        return oldItem == newItem
    }
}
