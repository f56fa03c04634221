/*
 * Keeps a folder row's binding and the adapter whose open and toggle callbacks its clicks call.
 */
package app.home.library

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderRowBinding

class FolderRowViewHolder(
    val adapter: FolderRowAdapter,
    val binding: FolderRowBinding,
) : RecyclerView.ViewHolder(binding.root)
