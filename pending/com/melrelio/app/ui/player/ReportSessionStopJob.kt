/*
 * Reports a session stop with its item and position to the playback API, and logs any failure
 * there instead of passing it on to the caller.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import playback.PlaybackApi
import playback.PlaybackStopInfo

private class ReportSessionStopJob(
    private val reporter: PlaybackSessionReporter,
    private val stopInfo: PlaybackStopInfo,
    private val itemId: String,
    private val positionTicks: Double
) {
    suspend fun call() {
        try {
            PlaybackApi.reportStop(stopInfo, itemId, positionTicks)
        } catch (error: Throwable) {
            HMLog.e("PlaybackSessionReporter", "Failed to report session stop", error)
        }
    }
}
