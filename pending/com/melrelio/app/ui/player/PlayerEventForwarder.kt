/*
 * Implements the three-argument function type over a PlayerViewModel, so its reportProgress can
 * serve as a (MediaItem, Double, Double) -> Unit callback.
 */
package com.melrelio.app.ui.player

import app.data.model.MediaItem

/**
 * Forwards position and duration unchanged to reportProgress.
 */
internal class PlayerEventForwarder(
    private val receiver: PlayerViewModel
) : (MediaItem, Double, Double) -> Unit {

    override fun invoke(
        item: MediaItem,
        position: Double,
        duration: Double
    ) {
        receiver.reportProgress(item, position, duration)
    }
}
