/*
 * Attaches the card's click and long-click listeners once, when the holder is created, so
 * rebinding adds none. The long-click listener looks up the item's position when the event fires.
 */
package app.releasenotes

import androidx.recyclerview.widget.RecyclerView
import app.backdrop2.SwitchingClickListener
import app.databinding.MaterialCardBinding

class ItemViewHolder(adapter: MediaAdapter, val binding: MaterialCardBinding) : RecyclerView.ViewHolder(binding.cardView) {
    init {
        binding.cardView.setOnClickListener(SwitchingClickListener(1, this, adapter))
        binding.cardView.setOnLongClickListener(ItemLongClickListener(this, adapter))
    }
}
