/*
 * Tells DiffUtil that folder rows match by folder id, and that a row must rebind when its folder,
 * selection state or selected-inside value changes.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil
import app.library.ui.FolderPickerRow

class FolderDiffCallback : DiffUtil.ItemCallback<FolderPickerRow>() {
    override fun areItemsTheSame(oldItem: FolderPickerRow, newItem: FolderPickerRow): Boolean {
        return oldItem.folder.folderId == newItem.folder.folderId
    }

    override fun areContentsTheSame(oldItem: FolderPickerRow, newItem: FolderPickerRow): Boolean {
        return oldItem.folder == newItem.folder &&
            oldItem.state == newItem.state &&
            oldItem.selectedInside == newItem.selectedInside
    }
}
