/*
 * Scrolls the breadcrumb bar to x equal to the container's width, its far end. Before layout that
 * width is 0, which leaves the bar at the start.
 */
package app.home.library

import android.widget.LinearLayout
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

class ScrollToEndRunnable(
    private val activity: LibraryFolderPickerActivity,
    private val container: LinearLayout
) : Runnable {
    override fun run() { activity.binding.breadcrumbScroll.scrollTo(container.width, 0) }
}
