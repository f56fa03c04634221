package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException
import app.emby.EmbyClient

private const val TAG = "PlaybackSessionReporter"

/** Reports Emby playback progress, logging a warning on failure. */
internal suspend fun reportEmbyProgress(playback: PlaybackReporter, source: EmbyClient, itemId: String, currentMs: Double, sessionId: String?) {
    // Failures are logged by message only and never rethrown; cancellation is passed on to
    // the caller.
    runCatching {
        // Emby positions are ticks of 100 ns: 12.5 s is 125,000,000 ticks.
        source.reportPlaybackProgress(itemId, (currentMs * 10_000_000).toLong(), false, sessionId).close()
    }.onFailure { error ->
        if (error is CancellationException) throw error
        HMLog.w(TAG, "Emby progress report failed: ${error.message}")
    }
}
