/*
 * Reports playback start, toggles play, syncs progress only when playing, then stores the result.
 */
package com.melrelio.app.ui.player

private suspend fun PlayerViewModel.reloadLoadingState() {
    this.reportEmbyStart()
    val playing = this.togglePlay()
    if (playing) this.syncPlaybackProgress()
    this.updateStateWith { copyWithPlaying(playing) }
}
