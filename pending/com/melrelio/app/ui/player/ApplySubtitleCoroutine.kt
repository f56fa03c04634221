package com.melrelio.app.ui.player

import app.emby.EmbyClient

/** Coroutine body that calls closeStreamAfterDownload on the backend and ignores any failure. */
internal class ApplySubtitleCoroutine(
    private val owner: PlaybackProgressTracker,
    private val track: EmbyClient,
    private val path: String,
    private val delaySeconds: Double,
    private val language: String,
) {
    suspend operator fun invoke() {
        // Any failure from the backend call is swallowed by runCatching, so nothing propagates to
        // the caller.
        runCatching { owner.backend.closeStreamAfterDownload(track, path, delaySeconds, autoOpenFailures = false, language = language) }
    }
}
