/*
 * Holds one inflated media item binding together with the adapter that created it.
 */
package app.mediadetail

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaItemBinding

class MediaViewHolder(
    val adapter: MediaAdapter,
    val binding: MediaItemBinding,
) : RecyclerView.ViewHolder(binding.root)
