/*
 * Saves the seek target as media progress.
 */
package com.melrelio.app.ui.player

private fun PlayerViewModel.seekAction(seekSec: Double, durationSec: Double) {
    this.saveMediaProgress(seekSec, durationSec)
}
