package com.melrelio.app.ui.player

import app.aliyun.MediaFile

/** Copies a player state with the given playback speed and title, falling back to the track name. */
private class PlayerStateTransform(
    private val playbackSpeed: Float,
    private val title: String?,
    private val file: MediaFile
) : (PlayerState) -> PlayerState {
    /**
     * An explicit title wins, and a null title falls back to the track name. All other fields are
     * kept.
     */
    override fun invoke(state: PlayerState): PlayerState = state.copy(
        playbackSpeed = playbackSpeed,
        mediaTitle = title ?: file.name
    )
}
