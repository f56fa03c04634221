/*
 * Reports a playback start to Trakt through the tracker's backend. It passes the media item, the
 * session's episode, and the position and duration fixed at construction.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.data.model.MediaItem
import app.view.StringConcat

class ReportTraktStartLambda(
    private val tracker: PlaybackProgressTracker,
    private val media: MediaItem,
    private val context: PlaybackSessionContext,
    private val positionSeconds: Double,
    private val durationSeconds: Double,
) : suspend (CoroutineScope) -> Unit {
    /**
     * runCatching also catches CancellationException, so rethrowing it keeps coroutine
     * cancellation from being swallowed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure other than cancellation is logged as a warning and not rethrown.
        runCatching {
            tracker.backend.startTraktScrobble(
                media,
                context.episode,
                positionSeconds,
                durationSeconds,
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            HMLog.w(
                "PlaybackSessionReporter",
                StringConcat.concat("Trakt start report failed: ", error.message),
            )
        }
    }
}
