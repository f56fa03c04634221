/*
 * Holds one library row's binding and the adapter whose remove callback its button invokes.
 */
package app.home.library

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LibraryItemBinding

class PosterViewHolder(
    val adapter: LibraryItemAdapter,
    val binding: LibraryItemBinding
) : RecyclerView.ViewHolder(binding.root)
