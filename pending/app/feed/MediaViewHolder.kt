/*
 * Wraps a media card binding and attaches a MediaCardClickListener tied to this holder and its
 * adapter.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaCardBinding

class MediaViewHolder(adapter: MediaAdapter, val binding: MediaCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(MediaCardClickListener(this, adapter))
    }
}
