package app.home

import app.browse.model.FileEntry
import app.util.FolderEntry

data class LibraryFolderPickerRow(val file: FileEntry, val folder: FolderEntry, val state: FolderSelectionState, val selectedInside: Int)
