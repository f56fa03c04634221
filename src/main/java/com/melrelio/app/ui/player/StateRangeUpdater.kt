/*
 * A function object mapping a PlayerState to a copy with position and duration set to values fixed
 * at construction. The components are passed positionally, so it relies on those fields staying
 * fourth and fifth of nine.
 */
package com.melrelio.app.ui.player

internal class StateRangeUpdater(
    private val position: Double,
    private val duration: Double
) : (PlayerState) -> PlayerState {
    // Only the position and duration fields change
    override fun invoke(state: PlayerState): PlayerState {
        return state.copy(state.component1(), state.component2(), state.component3(), position, duration, state.component6(), state.component7(), state.component8(), state.component9())
    }
}
