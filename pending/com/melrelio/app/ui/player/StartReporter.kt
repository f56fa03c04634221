/*
 * Captures a playback-start snapshot (media, optional episode, position, duration) at construction
 * and forwards it unchanged to TraktSyncService.reportStart when report is called.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.AppGlobal
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.trakt.TraktSyncService

/**
 * Notifies Trakt that playback has started.
 */
internal class StartReporter(
    private val media: BaseMedia,
    private val episode: BaseEpisode?,
    private val position: Double,
    private val duration: Double,
) {
    suspend fun report() {
        // The context is fetched from AppGlobal on each call, not stored, and a null episode is
        // passed through as is.
        TraktSyncService.reportStart(
            AppGlobal.Companion.getContext(),
            media,
            episode,
            position,
            duration,
        )
    }
}
