package app.home

import app.browse.model.CloudFile
import app.util.FolderEntry

data class LibraryFolderPickerRow(val file: CloudFile, val folder: FolderEntry, val state: FolderSelectionState, val selectedInside: Int)
