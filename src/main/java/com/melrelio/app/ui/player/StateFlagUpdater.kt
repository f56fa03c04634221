/*
 * A function object mapping a PlayerState to a copy whose third component is a flag fixed at
 * construction. The arguments are positional, so it depends on the flag staying third of nine
 * components.
 */
package com.melrelio.app.ui.player

internal class StateFlagUpdater(
    private val flag: Boolean
) : (PlayerState) -> PlayerState {
    // Only the third state field changes
    override fun invoke(state: PlayerState): PlayerState {
        return state.copy(state.component1(), state.component2(), flag, state.component4(), state.component5(), state.component6(), state.component7(), state.component8(), state.component9())
    }
}
