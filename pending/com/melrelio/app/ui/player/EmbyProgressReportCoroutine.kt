package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.emby.PlaybackEvent

private const val TAG = "PlaybackSessionReporter"

/** Reports Emby playback progress, logging a warning on failure. */
internal suspend fun reportEmbyProgress(playback: PlaybackReporter, source: EmbyClient, itemId: String, currentMs: Double, sessionId: String?) {
    // Failures are logged by message only and never rethrown, and runCatching also absorbs
    // cancellation.
    runCatching {
        val context = playback.backend
        // The media source chosen at start goes first when known.
        if (sessionId != null) context.updateMediaSource(source, itemId, currentMs, sessionId)
        context.reportProgress(source, itemId, currentMs, PlaybackEvent.TIME_UPDATE)
    }.onFailure { error ->
        HMLog.w(TAG, "Emby progress report failed: ${error.message}")
    }
}
