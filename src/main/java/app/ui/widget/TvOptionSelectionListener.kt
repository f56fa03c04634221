/*
 * Repaints the option list whenever the selection changes or clears. The position and view
 * reported by the list are not read: every call uses the values fixed at construction, so the
 * highlight stays at position.
 */
package app.ui.widget

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.media.updateOptionColors

class TvOptionSelectionListener(
    private val listView: ListView,
    private val columns: Int,
    private val rows: Int,
    private val position: Int,
    private val density: Float
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        pos: Int,
        id: Long
    ) = updateOptionColors(listView, columns, rows, position, density)

    override fun onNothingSelected(parent: AdapterView<*>) =
        updateOptionColors(listView, columns, rows, position, density)
}
