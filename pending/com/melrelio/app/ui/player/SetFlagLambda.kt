/*
 * Reducer that copies the player UI state with uiVisible set to the flag.
 */
package com.melrelio.app.ui.player

class SetFlagLambda(private val flag: Boolean) : (PlayerUiState) -> PlayerUiState {
    override operator fun invoke(it: PlayerUiState): PlayerUiState { return it.copy(uiVisible = flag) }
}
