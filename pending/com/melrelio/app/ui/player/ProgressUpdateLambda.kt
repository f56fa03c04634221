/*
 * Reducer that copies the player UI state with the given position and duration.
 */
package com.melrelio.app.ui.player

class ProgressUpdateLambda(private val position: Double, private val duration: Double) : (PlayerUiState) -> PlayerUiState {
    override operator fun invoke(it: PlayerUiState): PlayerUiState { return it.copy(positionMs = position, durationMs = duration) }
}
