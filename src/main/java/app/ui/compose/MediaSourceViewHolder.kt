package app.ui.compose

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MediaSourceItemBinding

/**
 * Row of [MediaSourceAdapter]: the source's icon and title views.
 */
class MediaSourceViewHolder(
    val adapter: MediaSourceAdapter,
    val binding: MediaSourceItemBinding,
) : RecyclerView.ViewHolder(binding.root)
