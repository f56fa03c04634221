/*
 * Fetches the playlist and applies it only if nothing has changed since the job was created: the
 * same session, media id, position and duration.
 */
package com.melrelio.app.ui.player

import java.util.concurrent.CancellationException

internal class RefreshPlaylistJob(
    private val viewModel: PlayerViewModel,
    private val session: PlaybackPoint,
    private val mediaId: String,
    private val positionTicks: Long,
    private val durationTicks: Long,
) {
    suspend fun run() {
        try {
            val items = viewModel.fetchPlaylist()
            // Drop the result if playback moved on while loading
            if (viewModel.currentSession !== session) return
            val currentSemantic = mediaId == session.mediaId && positionTicks == session.positionTicks
            if (!currentSemantic || durationTicks != viewModel.durationTicks) return
            PlayerViewModel.applyPlaylist(viewModel, items)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops. Any other error is ignored
            // and the playlist stays unchanged.
            if (e is CancellationException) throw e
        }
    }
}
