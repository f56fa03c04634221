/*
 * One-argument function with two behaviours chosen by kind. Kind 0 stores a Boolean next-episode
 * flag on a PlayerControlsView, updates the play and next-episode buttons with the current playing
 * state and that flag, and then refreshes which controls are visible. Any other kind passes a
 * MediaItem click to a HomeSectionAdapter.
 */
package com.melrelio.app.ui.player

import app.mediaserver.ui.HomeSectionAdapter
import app.data.model.MediaItem

class RootClickListener(val kind: Int, val target: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val booleanValue = value as Boolean
            val controls = target as PlayerControlsView
            controls.showNextEpisode = booleanValue
            val playingForPlay = controls.playbackState.isPlaying
            controls.playButton.update(playingForPlay, booleanValue)
            val playingForNext = controls.playbackState.isPlaying
            controls.nextEpisodeButton.update(playingForNext, booleanValue)
            controls.updateControlsVisibility()
            Unit
        }
        else -> {
            val media = value as MediaItem
            (target as HomeSectionAdapter).onMediaClick(media)
            Unit
        }
    }
}
