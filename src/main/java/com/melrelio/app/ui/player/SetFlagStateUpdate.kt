/*
 * Reducer that sets isControlsVisible to true, keeping every other field.
 */
package com.melrelio.app.ui.player

class SetFlagStateUpdate : (PlayerState) -> PlayerState {

    override fun invoke(state: PlayerState): PlayerState {
        return state.copy(isControlsVisible = true)
    }
}
