/*
 * Reducer that copies a PlayerState. It takes the loading and playing flags from the engine
 * state and the error message from subtitle. playWhenReady comes from the session's playIntent, or
 * true without a session.
 */
package com.melrelio.app.ui.player

class PlaybackStateMapper(
    val engineState: PlayerEngineState, val viewModel: PlayerViewModel, val errorMessage: String?,
) : (PlayerState) -> PlayerState {
    override fun invoke(state: PlayerState) = state.copy(
        isLoading = engineState.phase.isLoading, isPlaying = engineState.isPlaying,
        playWhenReady = viewModel.playback?.playIntent ?: true, errorMessage = errorMessage,
    )
}
