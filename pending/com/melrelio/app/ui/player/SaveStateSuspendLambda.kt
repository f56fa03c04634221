/*
 * Sends a saved playback position through the repository's backend. Any failure from the call is
 * swallowed, so the caller never sees an exception.
 */
package com.melrelio.app.ui.player

import app.emby.EmbyClient

internal class SaveStateSuspendLambda(
    private val repository: PlaybackProgressTracker,
    private val request: EmbyClient,
    private val key: String,
    private val positionSeconds: Double,
    private val source: String
) {
    suspend fun run() {
        // Ошибки отправки игнорируются
        runCatching {
            repository.backend.fetchStream(request, key, positionSeconds, false, source)
        }
    }
}
