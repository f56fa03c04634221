/*
 * Holds a folder row's binding along with its owning adapter, for callback access.
 */
package app.library.ui

import androidx.recyclerview.widget.RecyclerView

import app.databinding.FolderItemBinding

class FolderViewHolder(
    val adapter: FolderPickerAdapter,
    val binding: FolderItemBinding,
) : RecyclerView.ViewHolder(binding.root)
