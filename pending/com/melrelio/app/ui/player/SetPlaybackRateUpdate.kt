/*
 * Reducer that applies startup playback settings to UI state: playWhenReady is the plan's
 * autoPlay, and the title is cleared to null.
 */
package com.melrelio.app.ui.player

class SetPlaybackRateUpdate(
    private val plan: StartupPlan,
    private val playbackRate: Double,
    private val trackSize: Float
) : (PlayerState) -> PlayerState {

    override fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            playWhenReady = plan.autoPlay,
            currentPosition = playbackRate,
            playbackSpeed = trackSize,
            mediaTitle = null
        )
    }
}
