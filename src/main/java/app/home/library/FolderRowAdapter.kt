/*
 * Shows picker folders as rows. Each row has the folder name, an activated background when the
 * folder is selected, and a check icon with status text bound from the state, the selectedInside
 * count and the name. Tapping the check icon toggles selection, and tapping the content area opens
 * the folder.
 */
package app.home.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.FolderRowBinding
import app.media.model.SelectionState
import app.mediasource.ui.MediaServerCardUtils

class FolderRowAdapter(
    private val onOpen: (   LibraryFolderPickerRow) -> Unit,
    private val onToggle: (   LibraryFolderPickerRow) -> Unit,
) : ListAdapter<  LibraryFolderPickerRow, FolderRowViewHolder>(RowDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderRowViewHolder {
        val binding = FolderRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderRowViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: FolderRowViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.tvFolderName.text = item.folder.folderName
        val folderState = item.state
        // Only SELECTED activates the row, and every other state clears the activation left by a
        // recycled view.
        binding.root.isActivated = folderState == SelectionState.SELECTED
        binding.ivCheck.run {
            MediaServerCardUtils.bindCheckState(this, binding.tvFolderStatus, folderState, item.selectedInside, item.folder.folderName)
            // Rebinding on every bind keeps the toggle tied to this position's current item.
            setOnClickListener { holder.adapter.onToggle(item) }
        }
        binding.layoutContent.setOnClickListener { holder.adapter.onOpen(item) }
    }

}
