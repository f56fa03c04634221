package app.catalog2

import androidx.recyclerview.widget.DiffUtil
import app.data.model.Actor

/**
 * Actors are the same item when their names match. A changed role or thumbnail still causes a
 * rebind.
 */
class DetailItemDiffCallback : DiffUtil.ItemCallback<Actor>() {
    override fun areItemsTheSame(
        oldItem: Actor,
        newItem: Actor,
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: Actor,
        newItem: Actor,
    ): Boolean {
        return oldItem.name == newItem.name
                && oldItem.role == newItem.role
                && oldItem.avatarUrl == newItem.avatarUrl
    }
}
