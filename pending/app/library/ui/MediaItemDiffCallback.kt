/*
 * Treats rows as the same item when their folders share an identity, and as unchanged only when
 * folder, state and selectedInside are all equal.
 */
package app.library.ui

import androidx.recyclerview.widget.DiffUtil

class MediaItemDiffCallback : DiffUtil.ItemCallback<FolderPickerRow>() {
    override fun areContentsTheSame(p0: FolderPickerRow, p1: FolderPickerRow): Boolean {
        return p0.folder == p1.folder &&
                p0.state == p1.state &&
                p0.selectedInside == p1.selectedInside
    }

    override fun areItemsTheSame(p0: FolderPickerRow, p1: FolderPickerRow): Boolean {
        return p0.folder.identity() == p1.folder.identity()
    }
}
