/*
 * Holds one item card's binding and, once at construction, attaches to its root a click listener
 * that receives both this holder and the adapter.
 */
package app.continuewatching

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemLayoutBinding

/**
 * ViewHolder for flat item cards.
 *
 * Clicks on the root view are handled with [ChildAdapter].
 */
class ItemViewHolder(
    adapter: ChildAdapter,
    val binding: ItemLayoutBinding
) : RecyclerView.ViewHolder(binding.getRoot()) {

    init {
        binding.getRoot().setOnClickListener(ItemClickListener2(this,adapter))
    }
}
