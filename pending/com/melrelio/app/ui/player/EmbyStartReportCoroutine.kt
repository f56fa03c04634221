package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.emby.SessionReporter
import app.media.ServerType
import java.util.concurrent.CancellationException

/**
 * Reports playback start. For Emby sources the returned session id is kept only while
 * [token] still equals the current play token.
 */
internal suspend fun reportSourceStart(
    repo: EmbyClient,
    playback: PlaybackServices,
    itemId: String,
    positionMs: Double,
    embySessionId: String,
    token: Long,
) {
    try {
        val context = playback.reporter
        val source = repo
        // Non-Emby sources report through SessionReporter
        if (source.serverType != ServerType.EMBY)
            // Non-Emby sources receive the caller's embySessionId unchanged, and nothing is
            // stored.
            SessionReporter.reportStart(source, itemId, positionMs, embySessionId)
        else {
            // Emby returns a session id for later reports
            val embySessionId = context.reportEmbyStart(source, itemId)
            // A differing play token means a newer playback has started, so its session id is not
            // overwritten by this late result.
            if (token == playback.playToken)
                playback.embySessionId = embySessionId
        }
    } catch (error: CancellationException) {
        // Rethrowing keeps coroutine cancellation working, and only other exceptions are logged
        // and swallowed.
        throw error
    } catch (error: Exception) {
        HMLog.e("PlaybackSessionReporter", "Failed to report same-source Emby start", error)
    }
}
