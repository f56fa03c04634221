/*
 * Shows the year pick list of the filter bar anchored at the year chip: an "any year" entry, then
 * every year the options offer (the selected year kept even when the options no longer hold it).
 * A pick goes to IntegerValueHandler, which reports only a real change.
 */
package app.continuewatching

import android.view.View
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem
import com.melrelio.app.R

class ChipClickListener(private val binder: FilterBarBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        val state = binder.state
        val selectedYear = state.selection.year
        val years = state.options.years
            .let { current -> if (selectedYear != null && selectedYear !in current) current + selectedYear else current }
        val items = listOf(NavItem<Int?>(null, view.context.getString(R.string.any_year), selected = selectedYear == null)) +
            years.map { year -> NavItem<Int?>(year, year.toString(), selected = year == selectedYear) }
        PopupMenuHelper.show(view, items, PopupAlignment.START, null, IntegerValueHandler(selectedYear, binder))
    }
}
