/*
 * A coroutine body that unpacks launch parameters and playback options into a single launchPlayer
 * call on the view model. That call receives the media, the start and end positions, extra data,
 * the mode and the chosen subtitles.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import launch.LaunchParams
import launch.PlaybackOptions

class PlayerLaunchCoroutine(val viewModel: PlayerViewModel, val activity: AppCompatActivity, val params: LaunchParams, val mode: Int, val options: PlaybackOptions, val callback: LaunchCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val media = this.params.media
        // The flag before the callback is always false here, and the coroutine scope is not used.
        this.viewModel.launchPlayer(this.activity, media, this.params.startPosition, this.params.endPosition, this.params.extra, this.mode, this.options.subtitles, false, this.callback)
    }
}
