package com.melrelio.app.ui.player

import app.data.model.MediaItem

internal class MediaTitleSpeedUpdater(
    private val playbackSpeed: Float,
    private val mediaTitle: String?,
    private val media: MediaItem
) : (PlayerState) -> PlayerState {
    /**
     * A null title falls back to the media item's title.
     */
    override fun invoke(it: PlayerState) = it.copy(
        playbackSpeed = playbackSpeed,
        mediaTitle = mediaTitle ?: media.title
    )
}
