/*
 * Reducer that hides the controls and keeps the rest of PlayerState.
 */
package com.melrelio.app.ui.player

internal class PlaybackStateReset : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState = state.copy(
        isControlsVisible = false,
    )
}
