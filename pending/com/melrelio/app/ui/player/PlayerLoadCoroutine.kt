/*
 * Starts the first-time load of a video through the view model with its current sized item and no
 * player, track or source overrides. It does nothing if the view model holds no activity.
 */
package com.melrelio.app.ui.player

import playback.SourceInfo
import playback.TrackOptions

internal suspend fun playerLoadCoroutine(
    playerViewModel: PlayerViewModel,
    videoInfo: SourceInfo,
    search: TrackOptions,
    subtitleList: List<Any?>
) {
    val activity = playerViewModel.activity ?: return
    val sizedItem = playerViewModel.sizedItem
    playerViewModel.loadVideo(
        activity = activity,
        video = videoInfo,
        sizedItem = sizedItem,
        search = search,
        subFilePaths = subtitleList,
        playerPreferences = null,
        trackPreferences = null,
        isFirstTime = true,
        sourceOverride = null,
    )
}
