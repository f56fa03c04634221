/*
 * Reports playback start, toggles play, syncs progress only when playing, then stores the state.
 */
package com.melrelio.app.ui.player

private suspend fun PlayerViewModel.refreshLoadingState() {
    this.reportEmbyStart()
    val playing = this.togglePlay()
    if (playing) this.syncPlaybackProgress()
    this.updateStateWith { copyWithPlaying(playing) }
}
