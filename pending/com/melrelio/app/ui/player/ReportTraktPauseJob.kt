/*
 * Forwards a Trakt pause report for this media, with its optional episode and position, using the
 * application context.
 */
package com.melrelio.app.ui.player

import android.content.Context

import com.melrelio.app.AppGlobal
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.trakt.TraktSyncService

private suspend fun BaseMedia.reportTraktPause(episode: BaseEpisode?, positionMs: Double, durationMs: Double) {
    val appContext: Context = AppGlobal.appContext()
    TraktSyncService.reportPause(appContext, this, episode, positionMs, durationMs)
}
