package com.melrelio.app.ui.player

private fun PlayerViewModel.applyLoadingState() {
    // Loading is cleared whether the toggle left playback on or off.
    val playing = this.togglePlay()
    this.updateStateWith { copyWithPlaying(playing) }
}

// Clears the loading flag and sets the playing flag.
internal fun PlayerState.copyWithPlaying(playing: Boolean): PlayerState =
    this.copy(isLoading = false, isPlaying = playing)
