/*
 * Two actions share one dispatcher keyed by an integer kind. Kind 0 stores a Selection on a
 * Compose selection manager, and any other kind opens the video list activity's sort menu anchored
 * at the given View. The menu lists every SortField, marks the one in the activity's sort state
 * and routes the picked field through ActivityCallbacks with kind 2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import android.view.View
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionManager
import app.home.library.sortLabelRes
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem
import app.data.queries.ActivityCallbacks
import app.home.library.SortField
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

class MenuAnchorAction(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    override fun invoke(anchor: Any?): Any? {
        return when (kind) {
            0 -> {
                val selection = anchor as Selection
                (target as SelectionManager).selection = selection
                Unit
            }
        
            else -> {
                val anchor = anchor as View
                val activity = target as MelreLioVideoListActivity
                PopupMenuHelper.show(
                    anchor,
                    SortField.entries.map { key ->
                        val selected = key == activity.sortState.sort
                        // Items follow SortField declaration order. Only the current sort field
                        // gets an icon, ascending or descending according to sortState; every
                        // other item gets null.
                        NavItem(
                            key,
                            activity.getString(sortLabelRes(key)),
                            if (selected) if (activity.sortState.ascending) R.drawable.ic_sort_asc else R.drawable.ic_sort_desc else null,
                            selected,
                        )
                    },
                    PopupAlignment.END,
                    null,
                    { field -> ActivityCallbacks(2, activity).invoke(field) }
                )
                Unit
            }
        }
    }
}
