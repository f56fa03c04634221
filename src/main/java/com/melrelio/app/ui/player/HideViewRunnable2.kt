/*
 * Hides a view later, but only if the tracked visibility target still says hidden.
 */
package com.melrelio.app.ui.player

import android.view.View

internal class HideViewRunnable2(
    private val controlsView: PlayerControlsView,
    private val view: View,
    private val visible: Boolean,
) : Runnable {
    override fun run() {
        // A newer target set for this view overrides this queued run.
        if (controlsView.visibilityTargets[view] == visible) {
            if (!visible) view.visibility = View.GONE
        }
    }
}
