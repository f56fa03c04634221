/*
 * Reducer returning a PlayerState copy that changes only playbackSpeed.
 */
package com.melrelio.app.ui.player

internal class PlaybackSpeedUpdater2(
    private val speed: Float,
) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState = state.copy(playbackSpeed = speed)
}
