package com.melrelio.app.ui.player

// Shows the dialog built on the activity's playback view.
class PlayerPlaybackAction(
    val activity: PlayerActivity,
) : () -> Any? {
    override fun invoke(): Any? {
        // A new dialog is built on every invoke, bound to the playbackView current at that moment.
        activity.showDialog(SubtitleOffsetDialog(activity, activity.playbackView))
        return kotlin.Unit
    }
}
