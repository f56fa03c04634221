/*
 * Wraps PlayerState transforms as function objects: one returns the state unchanged, the other a
 * copy with playWhenReady true.
 */
package app.ui.common

import com.melrelio.app.ui.player.PlayerState

fun interface PlayerStateMapper : (PlayerState) -> PlayerState {

    object Identity : PlayerStateMapper {
        override fun invoke(state: PlayerState): PlayerState = state
    }

    object ClearPaused : PlayerStateMapper {
        override fun invoke(state: PlayerState): PlayerState = state.copy(playWhenReady = true)
    }
}
