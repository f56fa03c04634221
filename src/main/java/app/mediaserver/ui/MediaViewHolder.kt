/*
 * Holds an item binding and wires its root click to ItemClickListener2, which reads this holder's
 * current position.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMediaBinding

class MediaViewHolder(
    adapter: MediaListAdapter,
    val binding: ItemMediaBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ItemClickListener2(this, adapter))
    }
}
