/*
 * Reports playback start for the given Emby item and rating key at position zero, with runCatching
 * so a failed request never propagates.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import app.emby.EmbyClient
import app.data.model.PlaybackApi

class PlaybackReportCoroutine(private val reporter: PlaybackProgressTracker, private val item: EmbyClient, private val ratingKey: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            PlaybackApi.reportStart(item, ratingKey, 0.0)
        }
    }
}
