/*
 * Makes one backend call with a held item, session id, position and media source id, and turns any
 * failure into a warning log.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient

internal class ReportEmbyProgressJob(
    private val owner: PlaybackProgressTracker,
    private val item: EmbyClient,
    private val sessionId: String,
    private val positionSeconds: Double,
    private val mediaSourceId: String
) {
    suspend fun run() {
        // Every Throwable, errors included, ends in the catch below, so run never throws to its
        // caller.
        try {
            owner.backend.closeStreamAfterDownload(item, sessionId, positionSeconds, false, mediaSourceId)
        } catch (error: Throwable) {
            HMLog.w("PlaybackSessionReporter", "Emby progress report failed: ${error.message}")
        }
    }
}
