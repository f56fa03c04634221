/*
 * Opens an audio offset dialog bound to the activity's current player.
 */
package com.melrelio.app.ui.player

class PlayerStartAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.showDialog(AudioOffsetDialog(activity, activity.playbackView.player))
    }
}
