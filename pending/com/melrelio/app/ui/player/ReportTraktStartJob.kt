/*
 * Sends a Trakt start report for an item with its start and stop ticks, and logs a warning instead
 * of throwing when the report fails.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.media.model.ShapeDetails

internal class ReportTraktStartJob(
    private val services: PlaybackServices,
    private val item: ShapeDetails,
    private val playback: PlaybackInfo,
    private val startTicks: Double,
    private val stopTicks: Double,
) {
    suspend fun run() {
        runCatching {
            services.reporter.reportTraktStart(item, playback.mediaInfo, startTicks, stopTicks)
        }.onFailure { error ->
            HMLog.w("PlaybackSessionReporter", "Trakt start report failed: ${error.message}")
        }
    }
}
