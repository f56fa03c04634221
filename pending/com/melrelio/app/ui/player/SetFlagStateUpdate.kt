/*
 * Reducer that sets flagged to true, keeping every other field.
 */
package com.melrelio.app.ui.player

class SetFlagStateUpdate : (PlayerUiState) -> PlayerUiState {

    override fun invoke(state: PlayerUiState): PlayerUiState {
        return state.copy(flagged = true)
    }
}
