/*
 * Refreshes the activity's error state from the latest player state, or from a default state. It
 * does nothing once the activity is finishing or destroyed.
 */
package com.melrelio.app.ui.player

internal class MediaType2(
    private val activity: PlayerActivity
) : Runnable {
    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.updateErrorState(activity.viewModel.playerStateView.value ?: PlayerState())
        }
    }
}
