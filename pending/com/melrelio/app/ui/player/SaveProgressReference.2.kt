/*
 * Exposes the view model's saveCloudProgress as a three-argument function, forwarding all
 * arguments unchanged.
 */
package com.melrelio.app.ui.player

import app.aliyun.MediaFile

private class SaveProgressReference(private val viewModel: PlayerViewModel) :
    Function3<MediaFile, Double, Double, Unit> {
    override fun invoke(p1: MediaFile, p2: Double, p3: Double) {
        viewModel.saveCloudProgress(p1, p2, p3)
    }
}
