package app.catalog2

import androidx.recyclerview.widget.DiffUtil

/**
 * Actors are the same item when their ids match. A changed name or thumbnail still causes a
 * rebind.
 */
class DetailItemDiffCallback : DiffUtil.ItemCallback<Actor>() {
    override fun areItemsTheSame(
        oldItem: Actor,
        newItem: Actor,
    ): Boolean {
        return oldItem.id() == newItem.id()
    }

    override fun areContentsTheSame(
        oldItem: Actor,
        newItem: Actor,
    ): Boolean {
        return oldItem.id() == newItem.id()
                && oldItem.name() == newItem.name()
                && oldItem.thumbUrl() == newItem.thumbUrl()
    }
}
