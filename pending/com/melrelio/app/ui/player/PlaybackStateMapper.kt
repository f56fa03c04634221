/*
 * Reducer that copies a PlayerUiState. It takes the loading and playing flags from the engine
 * state and the error message from subtitle. isRevealed comes from the session's playIntent, or
 * true without a session.
 */
package com.melrelio.app.ui.player

class PlaybackStateMapper(
    val engineState: PlayerEngineState, val viewModel: PlayerViewModel, val subtitle: String?,
) : (PlayerUiState) -> PlayerUiState {
    override fun invoke(state: PlayerUiState) = state.copy(
        isLoading = engineState.phase.isLoading(), isPlaying = engineState.isPlaying(),
        isRevealed = viewModel.session?.playIntent ?: true, errorMessage = subtitle,
    )
}
