/*
 * A row in the folder picker: a media file, its draft folder, the folder's selection state and the
 * count of selected folders inside it.
 */
package app.library.ui

import app.media.model.SelectionState
import app.aliyun.LibrarySectionDraftFolder
import app.aliyun.MediaFile

data class FolderPickerRow(
    val file: MediaFile,
    val folder: LibrarySectionDraftFolder,
    val state: SelectionState,
    val selectedInside: Int,
) {
    override fun toString(): String =
        "LibraryFolderPickerRow(file=$file, folder=$folder, state=$state, selectedInside=$selectedInside)"
}
