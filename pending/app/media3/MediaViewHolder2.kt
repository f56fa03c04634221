/*
 * Holds one row's views and, once at creation, wires the root's click and long-click listeners
 * with this holder and the adapter.
 */
package app.media3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHolder

class MediaViewHolder2(
    adapter: MediaListAdapter,
    val binding: ItemHolder
): RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ItemClickListener3(this, adapter))
        binding.root.setOnLongClickListener(ItemLongClickListener(this, adapter))
    }
}
