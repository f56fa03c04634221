package com.melrelio.app.ui.player

import app.data.model.MediaItem
import kotlin.coroutines.cancellation.CancellationException

class PrefetchStreamLambda(
    private val owner: PlaybackProgressTracker,
    private val source: MediaItem,
    private val target: PlaybackSessionContext,
    private val startPosition: Double,
    private val endPosition: Double,
) {
    suspend operator fun invoke() {
        // Any failure from starting the scrobble other than cancellation is swallowed, so a
        // backend error never reaches the caller.
        runCatching {
            owner.backend.startTraktScrobble(
                source,
                target.episode,
                startPosition,
                endPosition,
            )
        }.onFailure { if (it is CancellationException) throw it }
    }
}
