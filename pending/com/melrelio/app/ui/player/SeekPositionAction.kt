/*
 * Saves the given position and duration as media progress.
 */
package com.melrelio.app.ui.player

private fun PlayerViewModel.seekPositionAction(positionSec: Double, durationSec: Double) {
    this.saveMediaProgress(positionSec, durationSec)
}
