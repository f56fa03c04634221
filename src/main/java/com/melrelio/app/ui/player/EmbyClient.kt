/*
 * Returns the current playback duration, or 0.0 when there is no state.
 */
package com.melrelio.app.ui.player

internal class EmbyClient(
    private val activity: PlayerActivity
) : () -> Double {
    override fun invoke(): Double = activity.viewModel.playerStateView.value?.duration ?: 0.0
}
