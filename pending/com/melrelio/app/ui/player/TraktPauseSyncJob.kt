/*
 * Sends a Trakt pause scrobble for one playback entry as a suspending block that takes a
 * CoroutineScope, so it can be launched as a coroutine body.
 */
package com.melrelio.app.ui.player

import app.callbacks.AppUtils
import com.melrelio.app.service.trakt.TraktAction
import com.melrelio.app.service.trakt.TraktService
import kotlinx.coroutines.CoroutineScope

class TraktPauseSyncJob(
    val tracker: PlaybackProgressTracker,
    val entry: PlaybackEntry,
    val position: Double,
    val duration: Double
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Failures of the pause scrobble are ignored.
        runCatching {
            // Uses the application context, and passes the entry's media and episode with the
            // given position and duration.
            TraktService.scrobble(
                AppUtils.getAppContext(),
                TraktAction.PAUSE,
                entry.media,
                entry.episode,
                position,
                duration,
                false
            )
        }
    }
}
