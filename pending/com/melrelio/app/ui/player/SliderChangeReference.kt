package com.melrelio.app.ui.player

import app.aliyun.MediaFile

/** Forwards a media file's position and duration to the view model. */
private class SliderChangeReference(
    private val viewModel: PlayerViewModel
) : (MediaFile, Double, Double) -> Unit {
    override fun invoke(media: MediaFile, position: Double, duration: Double) {
        // This forwards progress the same way as ProgressChangeReference, through
        // saveCloudProgress.
        viewModel.saveCloudProgress(media, position, duration)
    }
}
