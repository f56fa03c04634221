/*
 * Returns a copy of the player state with the given position and volume and a cleared title.
 * Playback is set to start unless the plan asks to pause after loading.
 */
package com.melrelio.app.ui.player

class ToggleStateUpdate(private val state: StartupPlan,private val currentPosition: Double,private  val volume: Float) : (PlayerState) -> PlayerState {
    override fun invoke(p1: PlayerState): PlayerState {
        return p1.copy(
            playWhenReady = !state.shouldPauseAfterLoad,
            currentPosition = currentPosition,
            volume = volume,
            mediaTitle = null,
        )
    }

}
