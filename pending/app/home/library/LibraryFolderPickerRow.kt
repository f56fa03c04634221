/*
 * Row data for the folder picker. RowDiffCallback compares every field here except file.
 */
package app.home.library

import app.browse.model.CloudFile
import app.data.net.LibrarySourceItem

data class LibraryFolderPickerRow(
    val file: CloudFile,
    val folder: LibrarySourceItem,
    val state: FolderState,
    val selectedInside: Int,
)
