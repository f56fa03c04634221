package app.mediaserver.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MediaItemBinding2

class MediaViewHolder(
    adapter: MediaListAdapter,
    val binding: MediaItemBinding2
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // One listener is set per holder, and it looks up the position at click time.
        binding.root.setOnClickListener(ItemClickListener2(this, adapter))
    }
}
