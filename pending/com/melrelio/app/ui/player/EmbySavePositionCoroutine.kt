/*
 * A coroutine body that passes a playback position and tag for a path to the tracker backend's
 * fetchStream with the flag set to true.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import app.emby.EmbyClient

class EmbySavePositionCoroutine(val tracker: PlaybackProgressTracker, val server: EmbyClient, val path: String, val position: Double, val tag: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Errors are caught and dropped, so this coroutine always completes without throwing.
        try {
            this.tracker.backend.fetchStream(this.server, this.path, this.position, true, this.tag)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
