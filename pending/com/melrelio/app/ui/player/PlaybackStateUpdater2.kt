/*
 * Returns a PlayerState reducer that copies the loading and playing flags from the engine state
 * and sets the label. playWhenReady falls back to true when the view model has no player.
 */
package com.melrelio.app.ui.player

internal class PlaybackStateUpdater2(
    private val engineState: PlayerEngineState,
    private val viewModel: PlayerViewModel,
    private val label: String,
) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState): PlayerState = state.copy(
        isLoading = engineState.phase.isLoading,
        isPlaying = engineState.isPlaying,
        playWhenReady = viewModel.player?.playWhenReady ?: true,
        label = label,
    )
}
