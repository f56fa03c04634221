/*
 * A UI state transform that sets controlsHidden to the opposite of enabled and leaves the other
 * fields unchanged.
 */
package com.melrelio.app.ui.player

class FlagNegateAction(private val enabled: Boolean) : (PlayerUiState) -> PlayerUiState {
    override fun invoke(state: PlayerUiState): PlayerUiState =
        state.copy(controlsHidden = !enabled)
}
