/*
 * Holds a featured card binding and the detail-open handler, and attaches a FeaturedWidthListener
 * to the card root once, at construction.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeaturedBinding

class FeaturedViewHolder(
    val binding: FeaturedBinding,
    val onOpenDetail: OpenDetailHandler
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.addOnLayoutChangeListener(FeaturedWidthListener(this))
    }
}
