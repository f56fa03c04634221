/*
 * Returns a copy of the state with only currentPosition replaced by the captured value.
 */
package com.melrelio.app.ui.player

internal class FocusRequestEffect2(
    private val currentPosition: Double
) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState =
        state.copy(currentPosition = currentPosition)
}
