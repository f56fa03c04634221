package com.melrelio.app.ui.player

internal class MuteStateUpdate(
    private val muted: Boolean,
) : Function1<PlayerUiState, PlayerUiState> {
    /**
     * Audio is enabled exactly when not muted; other fields are kept.
     */
    override fun invoke(state: PlayerUiState): PlayerUiState =
        state.copy(audioEnabled = !muted)
}
