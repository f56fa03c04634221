/*
 * One folder picker row: file, folder, selection state and selectedInside count.
 */
package app.home

import app.media.model.SelectionState
import app.browse.model.CloudFile
import app.util.FolderEntry

data class LibraryFolderPickerRow(val file: CloudFile, val folder: FolderEntry, val state: SelectionState, val selectedInside: Int)
