package app.library.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSimpleBinding

/**
 * item_simple 的 ViewHolder。
 */
internal class LibraryItemViewHolder(
    val adapter: LibraryFolderAdapter,
    val binding: ItemSimpleBinding,
) : RecyclerView.ViewHolder(binding.root)
