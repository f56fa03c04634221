/*
 * Wraps one call to the owner's backend closeStreamAfterDownload, passing the stored client, url,
 * position, a true flag and headerKey.
 */
package com.melrelio.app.ui.player

import app.emby.EmbyClient

class ResolveCacheLambda(
    private val owner: PlaybackProgressTracker,
    private val episode: EmbyClient,
    private val url: String,
    private val position: Double,
    private val headerKey: String,
) {
    suspend operator fun invoke() {
        // Every exception from the call, cancellation included, is captured and dropped.
        runCatching {
            owner.backend.closeStreamAfterDownload(
                episode,
                url,
                position,
                true,
                headerKey,
            )
        }
    }
}
