/*
 * Builds a coroutine body that reports a stopped session to the server.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import emby.PlaybackItem
import emby.SessionApi
import kotlinx.coroutines.CoroutineScope

/** Reports that a playback session stopped; a failure is only logged. */
internal fun sessionStopBlock(
    item: PlaybackItem,
    playSessionId: String,
    position: Double,
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        // Any exception is caught and logged, so the launching scope never sees a failure.
        SessionApi.reportStopped(item, playSessionId, position)
    }.onFailure { HMLog.e("PlaybackSessionReporter", "Failed to report session stop", it) }
}
