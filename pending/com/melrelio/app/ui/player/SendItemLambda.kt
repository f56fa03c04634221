/*
 * Builds a coroutine block that asks EmbyPlaybackApi to remove the item's session at position 0.0;
 * runCatching drops any failure.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import playback.EmbyPlaybackApi
import app.emby.EmbyClient

internal fun sendItem(
    controller: PlaybackReporter,
    item: EmbyClient,
    serverMediaId: String,
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        EmbyPlaybackApi.removeSession(item, serverMediaId, 0.0)
    }
}
