package com.melrelio.app.ui.player

import app.data.model.MediaItem

class PrefetchStreamLambda(
    private val owner: PlaybackProgressTracker,
    private val source: MediaItem,
    private val target: PlaybackSessionContext,
    private val startPosition: Double,
    private val endPosition: Double,
) {
    suspend operator fun invoke() {
        // Any failure from starting the scrobble is swallowed, so a backend error never reaches
        // the caller.
        runCatching {
            owner.backend.startTraktScrobble(
                source,
                target.episode,
                startPosition,
                endPosition,
            )
        }
    }
}
