/*
 * Row data for the folder picker. RowDiffCallback compares every field here except file.
 */
package app.home.library

import app.aliyun.MediaFile
import app.media.model.SelectionState
import app.util.FolderEntry

data class LibraryFolderPickerRow(
    val file: MediaFile,
    val folder: FolderEntry,
    val state: SelectionState,
    val selectedInside: Int,
)
