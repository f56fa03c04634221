/*
 * Reports an Emby playback stop through the services' reporter, then increments CounterState. A
 * failed report is logged, not thrown.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.media.model.CounterState

internal class ReportEmbyStopJob(
    private val services: PlaybackServices,
    private val item: EmbyClient,
    private val itemId: String,
    private val positionTicks: Double,
    private val playSessionId: String,
) {
    suspend fun run() {
        // runCatching catches any Throwable, cancellation included, so no exception from the
        // report leaves run.
        runCatching {
            services.reporter.reportEmbyStop(item, itemId, positionTicks, playSessionId)
        }.onFailure { error ->
            HMLog.e("PlaybackSessionReporter", "Failed to report Emby stop", error)
        }
        // Counted whether or not the stop report succeeded.
        CounterState.increment()
    }
}
