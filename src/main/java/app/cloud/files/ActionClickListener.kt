/*
 * A click listener whose behavior depends on actionKind. Kind 0 reloads the fragment's selected
 * connection, and any other kind opens a filter popup for a FilterBarBinder. target must be of the
 * matching type, or the cast throws.
 */
package app.cloud.files

import android.view.View
import app.continuewatching.FilterBarBinder
import app.continuewatching.QueryChangeHandler
import app.ui.browse.PopupAlignment
import app.ui.widget.NavItem
import app.ui.browse.PopupMenuHelper
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class ActionClickListener(
    private val actionKind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionKind) {
            0 -> {
                val fragment = target as CloudStorageFragment
                // Nothing happens when no connection is selected. Otherwise the loading state is
                // shown before the reload starts.
                fragment.currentSource?.let { source ->
                    fragment.setLoadingVisible(true)
                    fragment.onSourceSelected(source)
                }
            }
            else -> {
                val binder = target as FilterBarBinder
                val view = v
                val state = binder.state
                val selectedValue = state.selection.genre
                val values = state.options.genres
                    .let { current -> if (selectedValue != null && selectedValue !in current) current + selectedValue else current }
                val allLabel = view.context.getString(R.string.downloads_filter_all)
                // The first entry has a null value and stands for all. The handler receives the
                // previous selection along with the binder.
                PopupMenuHelper.show(
                    view,
                    items = listOf(
                        NavItem<String?>(null, allLabel, selected = selectedValue == null)
                    ) + values.map { value ->
                        NavItem<String?>(value, value, selected = selectedValue == value)
                    },
                    alignment = PopupAlignment.START,
                    onDismiss = null,
                    onSelect = QueryChangeHandler(selectedValue, binder)
                )
            }
        }
    }
}
