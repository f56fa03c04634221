/*
 * Maps a PlayerState to a copy with the given position and speed, clears any error, and sets
 * playWhenReady to the inverse of sourceState.shouldPauseAfterLoad.
 */
package com.melrelio.app.ui.player

class SpeedUpdater(private val sourceState: FetchSourceContinuation, private val position: Double, private val speed: Float, ) : (PlayerState) -> PlayerState
{
    override fun invoke(state: PlayerState) = state.copy(
        playWhenReady = !sourceState.shouldPauseAfterLoad,
        currentPositionSeconds = position,
        speed = speed,
        errorMessage = null,
    )
}
