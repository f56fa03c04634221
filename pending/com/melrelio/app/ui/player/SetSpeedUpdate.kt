/*
 * Reducer that replaces only the playback rate, keeping every other field of the UI state.
 */
package com.melrelio.app.ui.player

class SetSpeedUpdate(private val playbackRate: Double) : (PlayerUiState) -> PlayerUiState {

    override fun invoke(state: PlayerUiState): PlayerUiState {
        return state.copy(playbackRate = playbackRate)
    }
}
