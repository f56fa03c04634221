package com.melrelio.app.ui.player

class PlaybackSpeedUpdate(private val position: Double): (PlayerState) -> PlayerState {
    /**
     * Only currentPosition is replaced, with the given value, and all other fields are kept.
     */
    override fun invoke(state: PlayerState): PlayerState {
        return state.copy(
            currentPosition = position,
        )
    }
}
