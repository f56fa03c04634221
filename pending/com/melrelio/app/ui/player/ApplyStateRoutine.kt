/*
 * Reloads the view model's current episode with its current show, episode list, selection and
 * variant resolution, marked as not user-initiated.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity

class ApplyStateRoutine(
    private val viewModel: PlayerViewModel,
    private val activity: AppCompatActivity,
) {
    suspend operator fun invoke() {
        // When a pending start position exists, the handoff resumes there paused and carries over
        // the current playback speed; otherwise no handoff is passed.
        val nextHandoff =
            viewModel.pendingStartPosition?.let { pendingStartPosition ->
                PlayerPlaybackHandoff(
                    startPosition = pendingStartPosition.toDouble(),
                    playWhenReady = false,
                    playbackSpeed = viewModel._uiState.value?.playbackSpeed,
                    null,
                    null,
                )
            }
        // Resolution is null when no variant is current.
        viewModel.loadEpisode(
            activity = activity,
            show = viewModel.currentShow,
            showDetail = viewModel.currentShowInfo,
            episode = viewModel.currentEpisode,
            episodes = viewModel.episodes,
            selectedIndex = viewModel.selectedIndex,
            selectedResolution = viewModel.currentVariant?.resolution,
            userInitiated = false,
            handoff = nextHandoff,
        )
    }
}
