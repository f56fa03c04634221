/*
 * Sends one playback report through the controller's backend with paused set to false, and
 * swallows any Throwable so a failed report never reaches the caller.
 */
package com.melrelio.app.ui.player

import app.emby.EmbyClient

class StreamLoadCoroutine(
    val controller: PlaybackReporter,
    val source: EmbyClient,
    val name: String,
    val position: Double,
    val extra: String,
) {
    suspend fun run() {
        val backend = controller.backend
        try {
            backend.prefetchStream(source, name, position, false, extra)
        } catch (_: Throwable) {
        }
    }
}
