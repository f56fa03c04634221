/*
 * Restores the folder list's saved scroll position, or jumps to the top when none was saved, then
 * re-navigates to folderPath when the activity asks for it.
 */
package app.library.ui

import android.os.Parcelable
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

/**
 * 恢复文件夹列表的滚动状态（无保存状态时回到顶部），按需重新导航到当前文件夹。
 */
internal class RestoreScrollStateAction(
    private val activity: LibraryFolderPickerActivity,
    private val scrollState: Parcelable?,
    private val folderPath: String,
) : () -> Unit {
    override fun invoke() {
        // Without a layout manager it returns before either scrolling or navigating.
        val lm = activity.binding.folderList.layoutManager ?: return
        if (scrollState != null) {
            lm.onRestoreInstanceState(scrollState)
        } else {
            lm.scrollToPosition(0)
        }
        if (activity.navigateOnRestore) {
            activity.navigateToFolder(folderPath, true)
        }
    }
}
