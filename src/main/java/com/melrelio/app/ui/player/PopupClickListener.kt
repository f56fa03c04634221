/*
 * Routes a click by kind. Kind 0 fires the player controls' quality callback. Any other kind opens
 * a section popup on the video list activity and switches to whichever entry is picked.
 */
package com.melrelio.app.ui.player

import android.view.KeyEvent
import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem

/** Click listener shared by the player controls (kind 0) and the video list's section switcher. */
class PopupClickListener(
    val target: KeyEvent.Callback,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The callback is nullable, so the click does nothing when no handler is set.
            0 -> (target as PlayerControlsView).onQualityClickListener?.invoke()
            else -> {
                // Any kind other than 0 assumes the target is the list activity; the cast throws
                // otherwise.
                val self = target as MelreLioVideoListActivity
                val allSections = self.getString(R.string.melrelio_section_all)
                val allSelected = self.scopeSectionId == null
                PopupMenuHelper.show(
                    v,
                    listOf(NavItem<String?>(null, allSections, selected = allSelected)) +
                            self.allItems.map {
                                // The leading entry has a null id and is checked when no scope is
                                // set, so picking it calls setScopeSection(null).
                                NavItem<String?>(it.id, it.name, selected = it.id == self.scopeSectionId)
                            },
                    PopupAlignment.START,
                    null,
                ) { id -> self.setScopeSection(id) }
            }
        }
    }
}
