/*
 * Sends a Trakt pause scrobble for a file's source and options at the given position and duration.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.service.trakt.TraktScrobbleAction
import com.melrelio.app.service.trakt.TraktAuth
import app.startup.AppHelper

/** Sends a Trakt pause scrobble; failures are ignored. */
internal suspend fun pauseScrobbleCoroutine(playback: com.melrelio.app.ui.player.PlaybackServices, file: CloudFileInfo, position: Double, duration: Double) {
    // Any exception, cancellation included, is caught and dropped.
    runCatching {
        val config = file.source
        val cred = file.options
        TraktAuth.scrobble(
            AppHelper.getAppContext(),
            TraktScrobbleAction.PAUSE,
            config, cred, position, duration, false
        )
    }
}
