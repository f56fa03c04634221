/*
 * Holds a media item binding and attaches, once at creation, a click listener that looks up this
 * holder's current position in the adapter.
 */
package app.continuewatching

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaItemBinding

/**
 * Simple ViewHolder for media items.
 */
class MediaViewHolder(
    adapter: MediaListAdapter,
    val binding: MediaItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(MediaItemClickListener(this, adapter))
    }
}
