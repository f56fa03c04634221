/*
 * Holds a row's bound views and sends clicks to the adapter's onMediaClick with the item at the
 * holder's current position.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaItemBinding

/** ViewHolder for media items */
class MediaViewHolder3(private val adapter: MediaListAdapter3, val binding: MediaItemBinding) :
  RecyclerView.ViewHolder(binding.root) {

  init {
    binding.root.setOnClickListener {
        val bindingAdapterPosition = this@MediaViewHolder3.getBindingAdapterPosition()
        // The position is read when the click happens. It is NO_POSITION while the row has no
        // valid adapter position, and such clicks are ignored.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
          val mediaItem = this@MediaViewHolder3.adapter.currentList[bindingAdapterPosition]
          this@MediaViewHolder3.adapter.onMediaClick(mediaItem)
        }
      }
  }
}
