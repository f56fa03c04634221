package app.media3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHeaderBinding

/** ViewHolder that forwards clicks to the [adapter]'s click handler via an index-resolving listener. */
internal class MediaViewHolder3(
    adapter: MediaListAdapter2,
    val binding: ItemHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Set once per holder; the listener looks up the current item on each click.
        binding.root.setOnClickListener(MediaItemClickListener2(this, adapter))
    }
}
