/*
 * Diffs folder picker rows. Rows are the same item when their folder ids match, and are redrawn
 * only when the folder, state or selectedInside changes.
 */
package app.home.library

import androidx.recyclerview.widget.DiffUtil

class RowDiffCallback : DiffUtil.ItemCallback<LibraryFolderPickerRow>() {

    override fun areContentsTheSame(
        oldItem: LibraryFolderPickerRow,
        newItem: LibraryFolderPickerRow,
    ): Boolean {
        return oldItem.folder == newItem.folder &&
            oldItem.state == newItem.state &&
            oldItem.selectedInside == newItem.selectedInside
    }

    override fun areItemsTheSame(
        oldItem: LibraryFolderPickerRow,
        newItem: LibraryFolderPickerRow,
    ): Boolean {
        return oldItem.folder.folderId == newItem.folder.folderId
    }
}
