/*
 * Suspending callable that reports a playback stop for an item to the Emby backend and logs any
 * failure as an error. Because the catch swallows the failure, DelayConfig is cleared afterward in
 * every case.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.util.format.DelayConfig

internal class EmbyStopReporter(
    private val session: PlaybackProgressTracker,
    private val track: EmbyClient,
    private val itemId: String,
    private val position: Double,
    private val mediaId: String,
) {
    suspend operator fun invoke() {
        try {
            session.backend.reportStop(
                track,
                itemId,
                position,
                mediaId
            )
        } catch (e: Throwable) {
            HMLog.e("PlaybackSessionReporter", "Failed to report Emby stop", e)
        }
        DelayConfig.clear()
    }
}
