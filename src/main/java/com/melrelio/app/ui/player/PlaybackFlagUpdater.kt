/*
 * Returns a state copy whose controls are hidden exactly when enabled is true.
 */
package com.melrelio.app.ui.player

internal class PlaybackFlagUpdater(
    private val enabled: Boolean,
) : Function1<PlayerState, PlayerState> {
    override fun invoke(state: PlayerState): PlayerState = state.copy(isControlsVisible = !enabled)
}
