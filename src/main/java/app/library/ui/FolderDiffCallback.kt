package app.library.ui

import androidx.recyclerview.widget.DiffUtil

class FolderDiffCallback : DiffUtil.ItemCallback<LibraryFolderPickerRow>() {
    override fun areItemsTheSame(oldItem: LibraryFolderPickerRow, newItem: LibraryFolderPickerRow): Boolean {
        // Rows match by the listed folder's path alone, so a changed selection updates in place.
        return oldItem.folder.path == newItem.folder.path
    }

    override fun areContentsTheSame(oldItem: LibraryFolderPickerRow, newItem: LibraryFolderPickerRow): Boolean {
        // Equality decides whether the row is rebound.
        return oldItem == newItem
    }
}
