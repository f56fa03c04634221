/*
 * Suspending callable that sends a playback start (item, episode, start time, speed) to Trakt
 * through the tracker's backend; any failure is only logged as a warning, so the caller never sees
 * an exception.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.data.model.MediaItem

internal class TraktStartReporter(
    private val session: PlaybackProgressTracker,
    private val position: MediaItem,
    private val reporter: PlaybackSessionContext,
    private val startTime: Double,
    private val speed: Double,
) {
    suspend operator fun invoke() {
        try {
            session.backend.syncTraktStart(position, reporter.episode, startTime, speed)
        } catch (e: Throwable) {
            HMLog.w("PlaybackSessionReporter", "Trakt start report failed: ${e.message}")
        }
    }
}
