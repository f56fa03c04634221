/*
 * Tells the Emby server that playback of an item stopped at a given position. Any failure is
 * logged instead of being propagated.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.PlaybackReporter as EmbySessionReporter
import app.emby.EmbyClient

class SessionStopReporter(
    private val host: PlaybackReporter,
    private val item: EmbyClient,
    private val itemId: String,
    private val position: Double,
) {
    suspend fun run() {
        try {
            EmbySessionReporter.removeSession(item, itemId, position)
        } catch (e: Throwable) {
            HMLog.e("PlaybackSessionReporter", "Failed to report session stop", e)
        }
    }
}
