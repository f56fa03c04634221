package app.ui.favorites

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding

/**
 * Holds its adapter so binding can read the current selection.
 */
class MediaSourceViewHolder(
    val adapter: MediaSourceAdapter,
    val binding: CardItemBinding,
) : RecyclerView.ViewHolder(binding.root)
