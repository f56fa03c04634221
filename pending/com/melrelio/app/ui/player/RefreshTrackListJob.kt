/*
 * Loads subtitle tracks and auto-selects one, but only while the session that started the load is
 * still current.
 */
package com.melrelio.app.ui.player

import java.util.concurrent.CancellationException

private class RefreshTrackListJob(
    private val viewModel: PlayerViewModel,
    private val session: PlayerController,
    private val sessionKey: String,
    private val sessionStartTicks: Long,
    private val seekGeneration: Long
) {
    suspend fun call() {
        try {
            val tracks = viewModel.loadSubtitleTracks()
            if (viewModel.player !== session) return
            // Results that belong to an earlier media item, session start or seek are dropped, not
            // applied.
            if (sessionKey == session.lastMediaId && sessionStartTicks == session.generation && seekGeneration == viewModel.generation) {
                viewModel.autoSelectSubtitle(tracks)
            }
        } catch (exception: Exception) {
            // Cancellation must propagate, and any other failure is swallowed.
            if (exception is CancellationException) throw exception
        }
    }
}
