/*
 * Holds a folder row's binding and its owning adapter; the binding's root view becomes the
 * holder's itemView.
 */
package app.library.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderRowBinding

class MediaViewHolder(
    val adapter: FolderPickerAdapter,
    val binding: FolderRowBinding
) : RecyclerView.ViewHolder(binding.root) {
}
