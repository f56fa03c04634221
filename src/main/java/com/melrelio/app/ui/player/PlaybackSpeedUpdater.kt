/*
 * A state transform that changes only the playback speed.
 */
package com.melrelio.app.ui.player

internal class PlaybackSpeedUpdater(
    private val speed: Float
) : (PlayerState) -> PlayerState {
    override fun invoke(it: PlayerState) = it.copy(playbackSpeed = speed)
}
