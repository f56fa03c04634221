/*
 * Pushes the speed and key that the activity is holding to its view model, then clears both.
 */
package com.melrelio.app.ui.player

internal class ApplyPendingValues(private val receiver: PlayerActivity) : Function0<Unit> {
    override fun invoke() {
        receiver.cachedSpeed?.let { receiver.viewModel.setPlaybackSpeed(it) }
        receiver.cachedSpeed = null
        receiver.pendingKey?.let { receiver.viewModel.releaseToken(it) }
        receiver.pendingKey = null
    }
}
