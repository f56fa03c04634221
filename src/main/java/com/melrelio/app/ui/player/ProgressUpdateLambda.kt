/*
 * Reducer that copies the player UI state with the given position and duration.
 */
package com.melrelio.app.ui.player

class ProgressUpdateLambda(private val position: Double, private val duration: Double) : (PlayerState) -> PlayerState {
    override operator fun invoke(it: PlayerState): PlayerState { return it.copy(currentPosition = position, duration = duration) }
}
