/*
 * Maps a PlayerState to a copy with loading, playing and title taken from the engine state and
 * url; playWhenReady stays true unless a session exists with it false.
 */
package com.melrelio.app.ui.player

class PlayerStateUpdater(
    private val engineState: PlayerEngineState,
    private val playerHolder: PlayerViewModel,
    private val url: String,
) : (PlayerState) -> PlayerState {
    override fun invoke(it: PlayerState) = it.copy(
        isLoading = engineState.phase.isLoading(),
        isPlaying = engineState.isPlaying(),
        playWhenReady = playerHolder.playbackSession?.playWhenReady != false,
        mediaTitle = url,
    )
}
