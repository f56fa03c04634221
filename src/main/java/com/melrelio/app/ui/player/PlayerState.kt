/*
 * An immutable player snapshot. The default starts out loading, with controls shown, nothing
 * playing, speed 1 and no error.
 */
package com.melrelio.app.ui.player

data class PlayerState(
    val isLoading: Boolean = true,
    val isPlaying: Boolean = false,
    val playWhenReady: Boolean = true,
    val currentPosition: Double = 0.0,
    val duration: Double = 0.0,
    val isControlsVisible: Boolean = true,
    val errorMessage: String? = null,
    val playbackSpeed: Float = 1f,
    val mediaTitle: String? = null
)
