/*
 * Reports a playback start for an item. For Emby servers it resolves the item's URL and stores it
 * as the session's last media id only while this start's token still equals the session id. Other
 * server types update the track through the shared reporter instance.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import mediaserver.PlaybackReporter
import com.melrelio.app.service.MediaSourceType
import java.util.concurrent.CancellationException

class ReportEmbyPlaybackStart(
    private val item: EmbyClient,
    private val session: PlaybackSessionReporter,
    private val itemId: String,
    private val positionTicks: Double,
    private val playSessionId: String,
    private val token: Long,
) {
    suspend operator fun invoke() {
        try {
            if (item.serverType == MediaSourceType.EMBY) {
                val url = session.backend.resolveUrl(item, itemId)
                if (token == session.sessionId) session.lastMediaId = url
            } else {
                PlaybackReporter.instance
                    .updateTrack(item, itemId, positionTicks, playSessionId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("PlaybackSessionReporter", "Failed to report Emby playback start", e)
        }
    }
}
