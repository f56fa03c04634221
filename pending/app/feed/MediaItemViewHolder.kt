/*
 * Holds an ItemSlot binding and attaches a ClickHandler and a MediaLongClickListener to its root,
 * both tied to this holder and the adapter.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSlot
import app.mediadetail.ClickHandler

class MediaItemViewHolder(
    adapter: MediaListAdapter,
    val binding: ItemSlot,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(ClickHandler(1, this, adapter))
        binding.root.setOnLongClickListener(MediaLongClickListener(this, adapter))
    }
}
