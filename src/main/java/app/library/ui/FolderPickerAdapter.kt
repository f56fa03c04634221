/*
 * Renders folder picker rows with the folder name, an activated state and a check icon with status
 * text filled by MediaServerCardUtils.bindCheckState. A tap on the check icon calls onToggle, and
 * a tap on the row calls onOpen.
 */
package app.library.ui

import app.media.model.SelectionState
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.databinding.FolderItemBinding
import app.mediasource.ui.MediaServerCardUtils

class FolderPickerAdapter(
    val onOpen: (LibraryFolderPickerRow) -> Unit,
    val onToggle: (LibraryFolderPickerRow) -> Unit,
) : ListAdapter<LibraryFolderPickerRow, FolderViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = FolderItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return FolderViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val row = getItem(position)
        val binding = holder.binding
        binding.folderName.text = row.folder.name
        val selected = row.state == SelectionState.SELECTED
        // Only SELECTED activates the row; any other state leaves it false.
        binding.root.isActivated = selected
        MediaServerCardUtils.bindCheckState(
            check = binding.ivCheck,
            status = binding.tvFolderStatus,
            state = row.state,
            count = row.selectedInside,
            name = row.folder.name,
        )
        // Callbacks are reached through the holder's adapter, which onCreateViewHolder sets to
        // this adapter.
        val adapter = holder.adapter
        binding.ivCheck.setOnClickListener { adapter.onToggle(row) }
        binding.folderRow.setOnClickListener { adapter.onOpen(row) }
    }
}
