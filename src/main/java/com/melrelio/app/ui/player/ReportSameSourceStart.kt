package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import com.melrelio.app.service.MediaSourceType
import java.util.concurrent.CancellationException

class ReportSameSourceStart(
    private val client: EmbyClient,
    private val session: PlaybackReporter,
    private val itemId: String,
    private val positionSeconds: Double,
    private val streamUrl: String?,
    private val token: Long,
) {
    suspend fun run() {
        try {
            if (client.serverType == MediaSourceType.EMBY) {
                // Store the id only if the session still has this start's token, so a late start
                // cannot overwrite a newer session's media id.
                if (token == session.sessionId) session.lastMediaId = PlaybackReporter.playSessionIdOf(streamUrl)
                client.reportPlaybackStart(itemId, PlaybackReporter.playSessionIdOf(streamUrl)).close()
            } else {
                session.backend.updateMediaSource(client, itemId, positionSeconds, streamUrl)
            }
        } catch (e: CancellationException) {
            // Rethrow so coroutine cancellation propagates instead of being logged as a report
            // failure.
            throw e
        } catch (e: Exception) {
            // Any other failure is only logged, so playback goes on.
            HMLog.e("PlaybackSessionReporter", "Failed to report same-source Emby start", e)
        }
    }
}
