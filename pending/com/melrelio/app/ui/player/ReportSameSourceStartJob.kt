/*
 * Reports that playback started again on the same source. Non-Emby items go through
 * PlaybackReporter and stop there. Emby items fetch a value from the backend and store it as the
 * owner's itemId.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import emby.PlaybackReporter
import app.media.ServerType
import java.util.concurrent.CancellationException

internal class ReportSameSourceStartJob(
    private val item: EmbyClient,
    private val owner: PlaybackProgressTracker,
    private val sourceKey: String,
    private val positionSeconds: Double,
    private val mediaSourceId: String,
    private val expectedGeneration: Long
) {
    suspend fun run() {
        try {
            if (item.serverType != ServerType.EMBY) {
                PlaybackReporter.updateMediaSource(item, sourceKey, positionSeconds, mediaSourceId)
                return
            }
            val itemId = owner.backend.fetchSubtitleText(item, sourceKey)
            // Skips the write if the owner's generation changed during the suspend call, so a
            // stale result never overwrites a newer session's id.
            if (expectedGeneration == owner.generation) {
                owner.itemId = itemId
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("PlaybackSessionReporter", "Failed to report same-source Emby start", e)
        }
    }
}
