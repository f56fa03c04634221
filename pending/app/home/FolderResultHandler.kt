/*
 * Forwards each tapped folder row to the picker, which toggles that row's folder in its selection.
 */
package app.home

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

class FolderResultHandler(
    private val picker: LibraryFolderPickerActivity
) : (FolderPickerRow) -> Unit {

    override fun invoke(row: FolderPickerRow) {
        picker.toggleSelection(row.folder)
    }
}
