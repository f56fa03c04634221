/*
 * Opens the playback speed dialog, seeded with the current speed or 1x when no player state
 * exists, and applies the chosen speed.
 */
package com.melrelio.app.ui.player

internal class PlaybackSpeedMenuAction(
    private val activity: PlayerActivity
) : () -> Unit {
    override fun invoke() {
        activity.showDialog(PlaybackSpeedDialog(activity, activity.viewModel.playerStateView.value?.playbackSpeed ?: 1f) {
            activity.setPlaybackSpeed(it)
        })
    }
}
