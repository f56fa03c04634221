package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient

private const val TAG = "PlaybackSessionReporter"

/** Reports Emby playback progress, logging a warning on failure. */
internal suspend fun reportEmbyProgress(playback: PlaybackServices, source: EmbyClient, itemId: String, currentMs: Double, sessionId: String) {
    // Failures are logged by message only and never rethrown, and runCatching also absorbs
    // cancellation.
    runCatching {
        val context = playback.reporter
        context.reportProgress(source, itemId, currentMs, false, sessionId)
    }.onFailure { error ->
        HMLog.w(TAG, "Emby progress report failed: ${error.message}")
    }
}
