/*
 * Routes a click by kind, and each branch casts target to the type its kind expects. Kind 0 calls
 * the player controls' speed callback, and kind 1 shows a popup of library sections that scopes a
 * video list. Kind 2 copies feedback debug info to the clipboard, and any other value passes the
 * clicked view to a filter chips controller's sort callback.
 */
package com.melrelio.app.ui.player

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import com.melrelio.app.ui.home.settings.FeedbackActivity
import app.res.FeedbackViewModel
import app.mediaserver.ui.FilterChipsController
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem

class ActionClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as PlayerControlsView).onSpeedClickListener?.invoke()
            }

            1 -> {
                target as MelreLioVideoListActivity
                // The leading entry stands for all sections: its value is null, and it is checked
                // when no scope section is set.
                val allSelection = NavItem<String?>(
                    value = null,
                    label = target.getString(R.string.scope_all_sections),
                    selected = target.scopeSectionId == null,
                )
                // One entry per section in allItems order; an entry is marked selected when its id
                // equals scopeSectionId.
                val sectionItems = target.allItems.map { section ->
                    NavItem<String?>(
                        value = section.id,
                        label = section.name,
                        selected = section.id == target.scopeSectionId,
                    )
                }
                // The chosen id goes to setScopeSection, where null means all sections.
                PopupMenuHelper.show(
                    view,
                    listOf(allSelection) + sectionItems,
                    PopupAlignment.START,
                    null,
                ) { id -> target.setScopeSection(id) }
            }

            2 -> {
                target as FeedbackActivity
                val debugInfo = target.viewModel.uiState.value?.debugInfo
                // With no state or no debug info yet, the click does nothing and the status text
                // stays unchanged.
                if (debugInfo != null) {
                    val clipboard = target.getSystemService(ClipboardManager::class.java)
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(target.getString(R.string.feedback_debug_info), debugInfo),
                    )
                    // The copied message is shown only after the clip has been set.
                    target.binding.statusText.setText(R.string.feedback_copied)
                }
            }

            else -> {
                (target as FilterChipsController).onSortClick.invoke(view)
            }
        }
    }
}
