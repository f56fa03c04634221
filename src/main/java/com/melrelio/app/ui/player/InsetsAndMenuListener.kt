/*
 * Acts as both a window-insets listener and a popup-menu click listener for the target it wraps.
 * For insets, it treats the target as a PlayerControlsView. It stores the system-bar and
 * display-cutout insets measured while ignoring visibility, lays out again at the view's current
 * size, and passes the insets on unconsumed. For menu clicks, it treats the target as an
 * IptvActivity and maps item ids 1 to 4 to opening the manage screen, two kinds of source refresh
 * and showing source names. Any other id returns false.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.iptv.IptvManageActivity
import app.iptv.ui.ShowSourceNamesLambda

class InsetsAndMenuListener(
    val target: KeyEvent.Callback,
) : OnApplyWindowInsetsListener, PopupMenu.OnMenuItemClickListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Because visibility is ignored, the stored insets stay the same whether the bars are
        // shown or hidden.
        val insetsIgnoringVisibility = insets.getInsetsIgnoringVisibility(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        val controls = target as PlayerControlsView
        controls.systemInsets = insetsIgnoringVisibility
        // Layout is redone with the view's current width and height, since only the insets have
        // changed.
        controls.updateLayoutForInsets(controls.width, controls.height)
        return insets
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                val activity = target as IptvActivity
                activity.startActivity(Intent(activity, IptvManageActivity::class.java))
                return true
            }

            2 -> {
                val activity = target as IptvActivity
                // Reloads the remote sources not refreshed in the last 15 minutes.
                activity.runWithMoreDisabled { activity.refreshStaleSources(false) }
                return true
            }

            3 -> {
                val activity = target as IptvActivity
                // Reloads every remote source, whatever its age, while the more button is disabled.
                activity.runWithMoreDisabled { activity.refreshStaleSources(true) }
                return true
            }

            4 -> {
                val activity = target as IptvActivity
                // Showing source names also runs inside runWithMoreDisabled, the same as the two
                // refresh actions.
                activity.runWithMoreDisabled { ShowSourceNamesLambda(activity)() }
                return true
            }
        }
        return false
    }
}
