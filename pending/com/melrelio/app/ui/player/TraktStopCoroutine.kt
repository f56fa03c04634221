/*
 * Sends a STOP scrobble for the session's media and episode with the given position and duration;
 * runCatching captures any exception, so a failed report never reaches the caller.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.service.trakt.TraktScrobbleAction
import com.melrelio.app.service.trakt.TraktSyncService
import app.ui.favorites.getAppContext
/**
 * Reports playback stop to Trakt with the player's current progress.
 */
internal suspend fun traktStopCoroutine(
    tracker: PlaybackProgressTracker,
    currentContext: PlaybackSessionContext,
    lastPosition: Double,
    duration: Double,
) {
    runCatching {
        val traktItem = currentContext.media
        TraktSyncService.scrobble(getAppContext(), TraktScrobbleAction.STOP, traktItem, currentContext.episode, lastPosition, duration, false)
    }
}
