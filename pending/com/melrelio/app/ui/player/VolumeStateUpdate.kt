package com.melrelio.app.ui.player

class VolumeStateUpdate(
    private val volume: Double,
) : Function1<PlayerUiState, PlayerUiState> {
    /**
     * Replaces only volume, stored as given without range checks.
     */
    override fun invoke(state: PlayerUiState): PlayerUiState =
        state.copy(volume = volume)
}
