/*
 * Reducer that copies the player UI state with uiVisible set to the flag.
 */
package com.melrelio.app.ui.player

class SetFlagLambda(private val flag: Boolean) : (PlayerState) -> PlayerState {
    override operator fun invoke(it: PlayerState): PlayerState { return it.copy(isControlsVisible = flag) }
}
