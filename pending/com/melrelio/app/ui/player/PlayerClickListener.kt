/*
 * Handles a click according to kind. Kind 0 calls seekBy(10.0) on a PlayerControlsView. Any other
 * kind builds a popup of media-kind filter options for a FilterChipsController and anchors it to
 * the clicked view.
 */
package com.melrelio.app.ui.player

import android.view.View
import app.ui.compose.ValueChangeHandler
import app.mediaserver.ui.FilterChipsController
import com.melrelio.app.ui.actor.MediaKind
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem

class PlayerClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (kind) {
            0 -> (owner as PlayerControlsView).seekBy(10.0)
            else -> {
                val oc = owner as FilterChipsController
                // The clicked view supplies both the context for labels and the popup anchor, so a
                // null view throws here.
                val context = it!!.context
                val currentFilter = oc.state.filter.mediaKind
                val allLabel = context.getString(com.melrelio.app.R.string.home_filter_all)
                // The first option is "all", with a null value; it is selected when no media kind
                // is set. One option follows for each MediaKind entry, and the option matching the
                // current filter is selected.
                val options = listOf(
                    NavItem(value = null, label = allLabel, selected = currentFilter == null)
                ) + MediaKind.entries.map { type ->
                    NavItem(value = type, label = context.getString(type.labelRes), selected = currentFilter == type)
                }
                // The selection goes to a ValueChangeHandler of kind 1, which holds the filter as
                // it was when the popup opened, along with the controller.
                PopupMenuHelper.showPopup(
                    anchor = it,
                    items = options,
                    align = PopupAlignment.START,
                    onDismiss = null,
                    onSelected = ValueChangeHandler(1, currentFilter, oc)
                )
            }
        }
    }
}
