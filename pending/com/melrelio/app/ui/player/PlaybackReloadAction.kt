/*
 * Each time it is invoked as a no-argument callback, it opens the player overlay dialog bound to
 * the current playback view.
 */
package com.melrelio.app.ui.player

class PlaybackReloadAction(
    private val activity: PlayerActivity
) : () -> Unit {
    override fun invoke() {
        val dialog = PlayerOverlayDialog(activity, activity.playbackView)
        PlayerActivity.showPlayerDialog(
            activity,
            dialog
        )
    }
}
