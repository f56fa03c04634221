/*
 * Toggles playback and stores the resulting playing flag, clearing loading.
 */
package com.melrelio.app.ui.player

private fun PlayerViewModel.applyLoadingState() {
    val playing = this.togglePlay()
    this.updateStateWith { copyWithPlaying(playing) }
}
