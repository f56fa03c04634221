package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import mediaserver.PlaybackReporter
import com.melrelio.app.service.MediaSourceType
import java.util.concurrent.CancellationException

class ReportSameSourceStart(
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
                // Store the URL only if the session still has this start's token, so a late
                // resolve cannot overwrite a newer session's media id.
                if (token == session.sessionId) session.lastMediaId = url
            } else {
                PlaybackReporter.instance
                    .updateTrack(item, itemId, positionTicks, playSessionId)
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
