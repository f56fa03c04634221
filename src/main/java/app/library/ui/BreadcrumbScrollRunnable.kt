/*
 * Scrolls the breadcrumb strip to its far end, using the crumb row's full width as the x offset.
 */
package app.library.ui

import android.widget.LinearLayout
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

/**
 * 把面包屑滚动到末尾。
 */
internal class BreadcrumbScrollRunnable(
    private val activity: LibraryFolderPickerActivity,
    private val breadcrumbs: LinearLayout,
) : Runnable {
    override fun run() {
        activity.binding.breadcrumbScroll.scrollTo(breadcrumbs.width, 0)
    }
}
