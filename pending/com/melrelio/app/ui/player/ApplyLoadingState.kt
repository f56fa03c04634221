package com.melrelio.app.ui.player

import playback.PlaybackState

private fun PlayerViewModel.applyLoadingState() {
    // Loading is cleared whether the toggle left playback on or off.
    val playing = this.togglePlay()
    this.updateStateWith { copyWithPlaying(playing) }
}

// Clears the loading flag and sets the playing flag.
internal fun PlaybackState.copyWithPlaying(playing: Boolean): PlaybackState =
    this.copy(isLoading = false, isPlaying = playing)
