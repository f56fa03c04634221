/*
 * Handles a click in one of three ways, chosen by the integer kind, and casts the stored target to
 * the type that kind expects. Kind 0 finishes the fragment's host activity. Kind 1 opens a
 * single-choice dialog of feedback categories with the current category preselected and hands the
 * choice to a PlayerValueCallback. Any other kind shows a popup of filters for a
 * FilterChipsController, with an "all" entry first, and hands the choice to RequeueScanJobs.
 */
package app.cloud.browse

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.settings.FeedbackActivity

/**
 * The kind and the target must match: for example, kind 1 with a target that is not a
 * FeedbackActivity throws ClassCastException on the first click, not at construction.
 */
class FileMenuClickListener(private val kind: Int, private val target: Any) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> (target as CloudStorageFileFragment).activity?.finish()
            1 -> (target as FeedbackActivity).showSingleChoiceDialog(
                com.melrelio.app.R.string.feedback_category,
                com.melrelio.app.R.array.feedback_categories,
                target.category.ordinal,
                com.melrelio.app.ui.player.PlayerValueCallback(target, 1)
            )
            else -> {
                val host = target as app.mediaserver.ui.FilterChipsController
                val context = view.context
                val state = host.state
                val activeFilter = state.selection.value
                // The active filter is added at the end when it is no longer among the options, so
                // the popup can still show it as selected. For example, options [a, b] with active
                // c give [a, b, c], while active b or null leaves [a, b].
                val availableFilters = if (activeFilter == null || activeFilter in state.options.values) {
                    state.options.values
                } else {
                    state.options.values + activeFilter
                }
                // The leading "all" item has a null value and is the selected one exactly when no
                // filter is active.
                app.ui.browse.PopupMenuHelper.show(
                    anchor = view,
                    items = listOf(
                        app.ui.widget.NavItem(
                            value = null,
                            label = context.getString(com.melrelio.app.R.string.filter_all),
                            selected = activeFilter == null
                        )
                    ) + availableFilters.map { filter ->
                        app.ui.widget.NavItem(
                            value = filter,
                            label = filter,
                            selected = activeFilter == filter
                        )
                    },
                    alignment = app.ui.browse.PopupAlignment.START,
                    null,
                    onItemSelected = app.data.queries.RequeueScanJobs(1, activeFilter, host)
                )
            }
        }
    }
}
