/*
 * Row holder for FolderAdapter, keeping the row's binding and owning adapter.
 */
package app.library.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFolderBinding

class FolderViewHolder2(
    val owner: FolderAdapter,
    val binding: ItemFolderBinding
) : RecyclerView.ViewHolder(binding.root)
