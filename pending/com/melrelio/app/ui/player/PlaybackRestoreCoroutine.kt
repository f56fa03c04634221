/*
 * Prepares playback again with the view model's current item, context, source, playlist position
 * and chosen resolution. When a restore position exists, it is passed together with the current
 * playback speed.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity

suspend fun PlayerViewModel.restorePlayback(activity: AppCompatActivity) {
        val options = restorePosition?.let {
            PlaybackEngineController.RestoreSettings(it, false, uiState.value?.playbackSpeed, null, null)
        }
        prepare(
            activity,
            mediaItem,
            playbackContext,
            mediaSource,
            playlist,
            playlistIndex,
            resolutionChoice?.resolution,
            false,
            options
        )
    }
