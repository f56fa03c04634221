/*
 * Runs as a deferred callback that reads the picker's binding only when invoked, so it sees
 * whatever layout manager the folder list has at that moment. Saved state wins over scrolling to
 * the top.
 */
package app.home

import android.os.Parcelable
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

/**
 * 恢复文件夹列表的滚动位置；没有保存的状态时回到顶部,
 * restoreFocus 为 true 时再定位到指定路径。
 */
class RestoreStateAction(
    private val picker: LibraryFolderPickerActivity,
    private val layoutState: Parcelable?,
    private val path: String
) : () -> Unit {
    override fun invoke() {
        val binding = picker.binding
        // With no layout manager attached, nothing is restored and the focus step is skipped too.
        val layoutManager = binding.folderList.layoutManager ?: return
        if (layoutState != null) {
            layoutManager.onRestoreInstanceState(layoutState)
        } else {
            layoutManager.scrollToPosition(0)
        }
        if (picker.restoreFocus) {
            picker.scrollToFolder(path, true)
        }
    }
}
