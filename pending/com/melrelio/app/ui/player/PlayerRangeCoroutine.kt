/*
 * A coroutine body that sends the start and end positions for a media item and its session episode
 * to the tracker's backend.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import app.data.model.MediaItem

class PlayerRangeCoroutine(val tracker: PlaybackProgressTracker, val media: MediaItem, val session: PlaybackSessionContext, val startPosition: Double, val endPosition: Double) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure of the sync is swallowed, so playback never sees it.
        try {
            this.tracker.backend.syncTraktStart(media, session.episode, startPosition, endPosition)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
