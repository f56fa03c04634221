package com.melrelio.app.ui.player

import app.aliyun.MediaFile

/** Forwards a media file's position and duration to the view model. */
private class ProgressChangeReference(
    private val viewModel: PlayerViewModel
) : (MediaFile, Double, Double) -> Unit {
    override fun invoke(media: MediaFile, position: Double, duration: Double) {
        // Each call saves this media's position and duration through the view model.
        viewModel.saveCloudProgress(media, position, duration)
    }
}
