package com.melrelio.app.ui.player

import android.view.View

// Hides the view only if the most recent visibility request for it is still "hidden".
class DelayedHideRunnable(
    val player: PlayerControlsView,
    val view: View,
    val visible: Boolean,
) : Runnable {
    override fun run() {
        val target = player.visibilityTargets[view]
        // A later show request changes the stored target, so a stale hide does nothing.
        if (target == visible && !visible) {
            view.visibility = View.GONE
        }
    }
}
