package com.melrelio.app.ui.player

import app.browse.model.CloudFile

// Forwards a file and its two positions to the bound PlayerViewModel.
class SeekFunctionRef(private val receiver: Any) : Function3<CloudFile, Double, Double, Unit> {
    /**
     * The receiver must be a PlayerViewModel, or the cast throws.
     */
    override fun invoke(p1: CloudFile, p2: Double, p3: Double) {
        PlayerViewModel.updateProgress(receiver as PlayerViewModel, p1, p2, p3)
    }
}
