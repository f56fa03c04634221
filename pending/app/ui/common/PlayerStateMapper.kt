/*
 * Wraps PlayerUiState transforms as function objects: one returns the state unchanged, the other a
 * copy with paused false.
 */
package app.ui.common

import com.melrelio.app.ui.player.PlayerUiState

fun interface PlayerStateMapper : (PlayerUiState) -> PlayerUiState {

    object Identity : PlayerStateMapper {
        override fun invoke(state: PlayerUiState): PlayerUiState = state
    }

    object ClearPaused : PlayerStateMapper {
        override fun invoke(state: PlayerUiState): PlayerUiState = state.copy(paused = false)
    }
}
