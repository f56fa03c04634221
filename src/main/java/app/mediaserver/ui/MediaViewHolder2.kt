/*
 * Holder for a continue-watching card that attaches click and long-press listeners to its root
 * once, at creation. The listeners look up the item by its adapter position when the event occurs,
 * so recycling the holder needs no rewiring.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.databinding.ItemPlexContinueWatchingCardBinding

class MediaViewHolder2(
    adapter: MediaListAdapter2,
    public val binding: ItemPlexContinueWatchingCardBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ItemClickListener3(this, adapter))
        binding.root.setOnLongClickListener(ItemLongClickListener(this, adapter))
    }
}
