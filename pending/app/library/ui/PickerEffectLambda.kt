package app.library.ui

import app.home.ControllerDisposer
import app.home.SelectionController
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

// Kind 0 selects a picked folder row; any other kind builds the disposer for a selection controller.
class PickerEffectLambda(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    /**
     * Kind 0 needs a FolderPickerRow and returns Unit. Any other kind ignores p1 and returns a new
     * disposer each call.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val row = p1 as FolderPickerRow
                val folder = row.folder
                (target as LibraryFolderPickerActivity).selectFolder(folder)
                return Unit
            }
            else -> return ControllerDisposer(target as SelectionController)
        }
    }
}
