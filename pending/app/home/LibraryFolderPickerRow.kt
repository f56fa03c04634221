package app.home

import app.browse.model.FileEntry
import app.browse.model.FolderEntry

data class LibraryFolderPickerRow(val file: FileEntry, val folder: FolderEntry, val state: FolderSelectionState, val selectedInside: Int)
