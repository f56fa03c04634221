/*
 * Reducer returning a copy of PlayerState with the controls marked visible.
 */
package com.melrelio.app.ui.player

class EnableFlagAction : (PlayerState) -> PlayerState {

    override fun invoke(current: PlayerState): PlayerState =
        current.copy(isControlsVisible = true)
}
