/*
 * Focuses the radio button in one folder row. If the row has no view holder yet, it scrolls to
 * that row and asks the activity to focus the entry by key instead.
 */
package app.home.library

import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

class ScrollToItemRunnable(
    private val activity: LibraryFolderPickerActivity,
    private val position: Int,
    private val shouldScroll: Boolean,
    private val key: String
) : Runnable {
    override fun run() {
        val vh = activity.binding.folderList
            .findViewHolderForAdapterPosition(position)
        val chip = vh?.itemView?.findViewById<View>(R.id.radio_button)

        // Focus the row if it is laid out, otherwise scroll to it and focus again
        if (chip != null) {
            chip.requestFocus()
        } else if (shouldScroll) {
            activity.binding.folderList.scrollToPosition(position)
            activity.focusEntry(key, false)
        }
    }
}
