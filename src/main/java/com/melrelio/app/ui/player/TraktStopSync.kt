/*
 * Reports a stopped playback session to Trakt for the session's media and episode, with its start
 * and end seconds. runCatching discards the outcome, so a failed report never reaches the caller.
 */
package com.melrelio.app.ui.player

import app.actions.AppContexts
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.trakt.TraktSyncService

internal class TraktStopSync(
    private val host: PlaybackReporter,
    private val request: PlaybackSessionContext,
    private val startSeconds: Double,
    private val endSeconds: Double
) {
    suspend fun run() {
        runCatching {
            TraktSyncService.reportStop(
                AppContexts.getAppContext(),
                traktMedia(request.media),
                traktEpisode(request.episode),
                startSeconds,
                endSeconds
            )
        }
    }
}
