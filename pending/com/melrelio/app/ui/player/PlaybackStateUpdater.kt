package com.melrelio.app.ui.player

/** Returns a copy of the ui state with the given position and duration. */
internal class PlaybackStateUpdater(private val currentMs: Double, private val durationMs: Double) : Function1<PlayerState, PlayerState> {
    override fun invoke(prev: PlayerState): PlayerState {
        // Only position and duration change, and every other field keeps the value it had in prev.
        return prev.copy(currentPosition = currentMs, duration = durationMs)
    }
}
