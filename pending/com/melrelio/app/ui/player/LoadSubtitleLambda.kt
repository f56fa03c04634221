/*
 * Stops the playback session for the given source at position zero and swallows any failure, so
 * callers never see an error.
 */
package com.melrelio.app.ui.player

import app.emby.EmbyClient
import emby.PlaybackReporter

class LoadSubtitleLambda(val repository: PlaybackProgressTracker, val request: EmbyClient, val source: String) {

    suspend operator fun invoke() {
        // Catching Throwable also catches coroutine cancellation, so invoke returns normally even
        // when cancelled.
        try {
            PlaybackReporter.stopSession(request, source, 0.0)
        } catch (_: Throwable) {
            // Intentionally suppressed exception
        }
    }
}
