/*
 * Returns a copy of the player state with audio enabled exactly when not muted.
 */
package com.melrelio.app.ui.player

internal class MuteStateUpdate(
    private val muted: Boolean,
) : Function1<PlayerState, PlayerState> {
    override fun invoke(state: PlayerState): PlayerState =
        state.copy(audioEnabled = !muted)
}
