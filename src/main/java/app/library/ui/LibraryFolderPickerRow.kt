/*
 * One picker row: folder entry, its cloud file, selection state, and count of selected items
 * inside.
 */
package app.library.ui

import app.browse.model.CloudFile
import app.media.model.SelectionState
import app.util.FolderEntry

data class LibraryFolderPickerRow(
    val file: FolderEntry,
    val folder: CloudFile,
    val state: SelectionState,
    val selectedInside: Int,
)
