/*
 * Callable wrapper that opens playback feedback on the given activity.
 */
package com.melrelio.app.ui.player

internal class PlaybackFeedbackRef(private val receiver: PlayerActivity) : () -> Unit {
    override fun invoke() = receiver.openPlaybackFeedback2()
}
