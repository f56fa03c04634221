/*
 * Holds an actor binding and attaches click and long-click listeners once at creation; both
 * resolve the item by this holder's current position.
 */
package app.continuewatching

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActorItemBinding

/**
 * ViewHolder for actor items.
 */
class ActorViewHolder(
    adapter: ActorListAdapter,
    private val binding: ActorItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ActorClickListener(this, adapter))
        binding.root.setOnLongClickListener(ActorLongClickListener(this, adapter))
    }
}
