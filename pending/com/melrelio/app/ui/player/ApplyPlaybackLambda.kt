/*
 * Restarts playback from the view model's current media, selection, episode, options, episode
 * index and source resolution, without forcing a refresh, and resumes at the saved position when
 * there is one.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity

internal class ApplyPlaybackLambda(
    private val viewModel: PlayerViewModel,
    private val activity: AppCompatActivity
) {
    suspend fun run() {
        // With no saved position, resume stays null; otherwise playback resumes unpaused at that
        // second, e.g. position 90 gives startTimeSec 90.0, and keeps the current speed.
        val resume = viewModel.position?.let { pos ->
            PlayerPlaybackHandoff(
                startTimeSec = pos.toDouble(),
                startPaused = false,
                playbackSpeed = viewModel.state.value?.playbackSpeed
            )
        }

        viewModel.startPlayback(
            activity = activity,
            media = viewModel.mediaItem,
            selection = viewModel.selection,
            episode = viewModel.episode,
            options = viewModel.options,
            startIndex = viewModel.episodeIndex,
            resolutionId = viewModel.mediaSource?.resolutionId,
            forceRefresh = false,
            resume = resume
        )
    }
}
