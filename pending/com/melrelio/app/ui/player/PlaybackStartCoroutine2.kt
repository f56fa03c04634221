/*
 * Defers a playback start: activity and playbackContext are read from the view model when run
 * executes, not when the object is built, so later changes are picked up.
 */
package com.melrelio.app.ui.player

// 在播放器当前的 Activity 上开始播放；没有 Activity 时不做任何事
internal class PlaybackStartCoroutine2(private val player: PlayerViewModel, private val sourceSpec: PlayerStateRules.MediaItem, private val options: PlayerStateRules.EpisodeInfo, private val tracks: List<String>) {
    suspend fun run() {
        val activity = player.activity ?: return
        val playbackContext = player.playbackContext
        player.startPlayback(activity, this.sourceSpec, playbackContext, this.options, tracks, null, null, true, null)
    }
}
