package app.ui.widget

import android.widget.ListView
import app.media.updateOptionColors

/**
 * Posted once the option list is laid out: scrolls the checked option into view (a negative index
 * means none is checked and the list stays at the top), then repaints the rows with the dialog's
 * option colours.
 */
class ListScrollTask(
    private val listView: ListView,
    private val selectedIndex: Int,
    private val panel: Int,
    private val selected: Int,
    private val accent: Int,
    private val density: Float,
) : Runnable {
    override fun run() {
        if (selectedIndex >= 0) listView.setSelection(selectedIndex)
        updateOptionColors(listView, panel, selected, accent, density)
    }
}
