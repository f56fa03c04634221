/*
 * Row data for the folder picker. RowDiffCallback compares every field here except file.
 */
package app.home.library

import app.browse.model.CloudFile
import app.media.model.SelectionState
import app.util.FolderEntry

data class LibraryFolderPickerRow(
    val file: CloudFile,
    val folder: FolderEntry,
    val state: SelectionState,
    val selectedInside: Int,
)
