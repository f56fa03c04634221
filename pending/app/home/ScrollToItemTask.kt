/*
 * A runnable that reads the binding at run time, so it sees the list as laid out when it runs, not
 * when it was created. It either focuses an existing row or falls back to scrolling the list.
 */
package app.home

import android.view.View
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

/**
 * 在目标位置的 ViewHolder 中查找焦点视图并聚焦;
 * 找不到且 scrollIntoView 为 true 时,先滚动到该位置再交给 scrollToFolder。
 */
class ScrollToItemTask(
    private val picker: LibraryFolderPickerActivity,
    private val position: Int,
    private val scrollIntoView: Boolean,
    private val path: String
) : Runnable {
    override fun run() {
        val binding1 = picker.binding
        val viewHolder = binding1.folderList.findViewHolderForAdapterPosition(position)
        // A position that is not laid out and a row without that child view both give null here,
        // so both cases fall through to the scroll branch.
        val focusHost = viewHolder?.itemView?.findViewById<View>(2131297041)
        if (focusHost != null) {
            focusHost.requestFocus()
        } else if (scrollIntoView) {
            // ViewHolder 尚未绑定时,先直接滚动到目标位置。
            val binding2 = picker.binding
            binding2.folderList.scrollToPosition(position)
            picker.scrollToFolder(path, false)
        }
    }
}
