/*
 * Re-renders the player UI from the view model's current state, but only while the activity is
 * alive.
 */
package com.melrelio.app.ui.player

class StateRefreshRunnable(private val activity: PlayerActivity) : Runnable {

    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            val state = activity.viewModel.playerStateView.value
            // Before any state exists, a default PlayerState is rendered instead.
            activity.renderUiState(state ?: PlayerState())
        }
    }
}
