/*
 * Reports playback events to analytics and Trakt, and sends position reports and stream requests
 * to the Emby server. The companion functions send an end-of-play event tagged with the normalized
 * delivery kind, and a forced Trakt scrobble start. The instance methods turn a position in
 * seconds into ticks before reporting playback or requesting a range. They run the prefetch and
 * range tasks on the IO dispatcher. Each response is closed without being read.
 */
package com.melrelio.app.ui.player

import app.actions.AppContexts
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import com.melrelio.app.service.trakt.TraktScrobbleAction
import com.melrelio.app.service.trakt.TraktSyncService
import app.emby.EmbyClient
import app.emby.PrefetchTask
import app.emby.RangeFetchTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.model.MediaItem
import app.data.model.Episode
import app.data.model.PlayableMedia
import model.WatchHistory

class LanguagePickerDialog {
    companion object {
        fun reportEndPlay(file: PlayableMedia) {
            // Only the normalized delivery kind is sent, under the "type" key.
            Analytics.track(AnalyticsEvent.END_PLAY, mapOf("type" to AnalyticsSanitizer.normalizeSource(file.delivery.kind)))
        }

        suspend fun scrobbleStart(media: MediaItem, meta: Episode, position: Double, duration: Double) {
            TraktSyncService.scrobble(AppContexts.getAppContext(), TraktScrobbleAction.START, media, meta, position, duration, force = true)
        }
    }

    suspend fun prefetchStream(
        client: EmbyClient,
        sessionId: String,
        seconds: Double,
        paused: Boolean,
        mediaId: String,
    ) {
        // Position in 100 ns ticks (10,000,000 per second).
        val ticks = if (seconds.isFinite() && seconds > 0.0) (seconds * 10_000_000L).toLong() else 0L
        // The report's response is closed at once, and WatchHistory is invalidated only after the
        // report call returns.
        client.reportPlayback(sessionId, ticks, paused, mediaId).close()
        WatchHistory.invalidate()
    }

    suspend fun resolveUrl(client: EmbyClient, id: String): String {
        val resolved = client.fetchOnIo(id)
        val url = resolved.streamUrl()
        // The prefetch request runs on the IO dispatcher and its response is closed unread; the
        // caller gets the resolved URL, not the response.
        val response = withContext(Dispatchers.IO) { PrefetchTask(client, url, id).run() }
        response.close()
        return url
    }

    suspend fun fetchRange(client: EmbyClient, id: String, seconds: Double, mediaId: String) {
        // Position in 100 ns ticks (10,000,000 per second).
        val ticks = if (seconds.isFinite() && seconds > 0.0) (seconds * 10_000_000L).toLong() else 0L
        // With seconds = 2.5 the ticks are 25,000,000; NaN, infinite, zero or negative seconds
        // become 0.
        val response = withContext(Dispatchers.IO) { RangeFetchTask(client, ticks, mediaId, id).run() }
        response.close()
    }
}
