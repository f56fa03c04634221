/*
 * Focuses the folder row at a given adapter position in the folder picker list. When that row is
 * not laid out yet and scrolling is allowed, it scrolls to the position and asks the activity to
 * focus the folder by path again.
 */
package app.library.ui

import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

class FolderFocusRunnable(
    private val activity: LibraryFolderPickerActivity,
    private val index: Int,
    private val scrollToPosition: Boolean,
    val folderPathFocus: String
) : Runnable {
    override fun run() {
        val viewHolder = activity.binding.recyclerView.findViewHolderForAdapterPosition(index)
        val target = viewHolder?.itemView?.findViewById<View?>(R.id.item_library_folder_item)
        if (target != null) {
            target.requestFocus()
        } else {
            if (scrollToPosition) {
                activity.binding.recyclerView.scrollToPosition(index)
                activity.scrollToFolder(folderPathFocus,false)
            }
        }
    }
}
