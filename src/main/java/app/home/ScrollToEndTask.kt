/*
 * Scrolls to an x offset equal to the container's current width. It only reaches the end when run
 * after layout, since before layout the width is 0 and the view stays at the start.
 */
package app.home

import android.widget.LinearLayout
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity

/**
 * 把面包屑滚动容器滚到末尾。
 */
class ScrollToEndTask(
    private val picker: LibraryFolderPickerActivity,
    private val scrollContainer: LinearLayout
) : Runnable {
    override fun run() {
        val binding = picker.binding
        binding.breadcrumbScroll.scrollTo(scrollContainer.width, 0)
    }
}
