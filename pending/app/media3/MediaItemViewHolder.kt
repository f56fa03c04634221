/*
 * Holds one media card's binding and its record, and attaches the card's click listener once when
 * the holder is built.
 */
package app.media3

import androidx.recyclerview.widget.RecyclerView
import app.binding.MediaItemBinding
import app.media.TextRecord

class MediaItemViewHolder(
    adapter: HomeSectionAdapter,
    val binding: MediaItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    var item: TextRecord? = null

    init {
        binding.card.setOnClickListener(ItemClickListener(adapter, this))
    }
}
