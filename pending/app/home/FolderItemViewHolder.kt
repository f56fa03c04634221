/*
 * Holds a folder row's inflated views and the adapter that its click listeners use.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FolderItemBinding

class FolderItemViewHolder(
    val adapter: FolderListAdapter,
    val binding: FolderItemBinding
) : RecyclerView.ViewHolder(binding.root)
