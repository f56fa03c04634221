/*
 * A UI state transform that sets isControlsVisible to enabled and leaves the other
 * fields unchanged.
 */
package com.melrelio.app.ui.player

class FlagNegateAction(private val enabled: Boolean) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState =
        state.copy(isControlsVisible = enabled)
}
