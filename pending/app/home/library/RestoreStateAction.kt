/*
 * Used as a plain function value that reapplies the folder list's saved scroll state and then may
 * refocus an entry.
 */
package app.home.library

import android.os.Parcelable
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

/**
 * Restores the layout manager state or resets scroll position.
 */
class RestoreStateAction(
    private val activity: LibraryFolderPickerActivity,
    private val state: Parcelable?,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        // Without a layout manager, nothing is restored and nothing is focused.
        val lm = activity.binding.folderList.layoutManager ?: return
        if (state != null) lm.onRestoreInstanceState(state)
        else lm.scrollToPosition(0)
        // Focus is requested after the restore, so the entry is looked up at its restored
        // position.
        if (activity.shouldRestoreFocus) activity.focusEntry(key, true)
    }
}
