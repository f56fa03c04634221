/*
 * Reducer that replaces only the position, keeping every other field of the UI state.
 */
package com.melrelio.app.ui.player

class SetSpeedUpdate(private val position: Double) : (PlayerState) -> PlayerState {

    override fun invoke(state: PlayerState): PlayerState {
        return state.copy(currentPosition = position)
    }
}
