/*
 * Reducer that applies startup playback settings to UI state: paused is the inverse of the plan's
 * autoPlay, and the track label is cleared to null.
 */
package com.melrelio.app.ui.player

class SetPlaybackRateUpdate(
    private val plan: StartupPlan,
    private val playbackRate: Double,
    private val trackSize: Float
) : (PlayerUiState) -> PlayerUiState {

    override fun invoke(state: PlayerUiState): PlayerUiState {
        return state.copy(
            paused = !plan.autoPlay,
            playbackRate = playbackRate,
            trackSize = trackSize,
            trackLabel = null
        )
    }
}
