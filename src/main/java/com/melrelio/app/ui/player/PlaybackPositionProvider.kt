/*
 * Reports the player's current position, or 0.0 when there is no state.
 */
package com.melrelio.app.ui.player

internal class PlaybackPositionProvider(
    private val activity: PlayerActivity,
) : Function0<Double> {
    override fun invoke(): Double = activity.viewModel.playerStateView.value?.currentPosition ?: 0.0
}
