/*
 * Resolves a playback resource at a given position and starts playback with it, unless a newer
 * generation has replaced this request. On failure it logs the error and reports a localized
 * message together with whether the player was playing. It then clears the UI state on the UI
 * thread and reattaches a forwarding listener to the current player. The generation check guards
 * both paths, so a stale reload neither starts playback nor reports errors.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.utils.HMLog
import app.analytics.getLocalizedString
import app.media.PlaybackSource
import app.media.ResourceSelection
import app.media.VideoResolution
import java.util.concurrent.CancellationException

class ReloadPlaybackLambda(val viewModel: PlayerViewModel, val resource: PlaybackSource, val options: ResourceSelection, private val config: VideoResolution, private val generation: Long, private val position: Double, private val activity: AppCompatActivity, val title: String) {

    suspend operator fun invoke() {
        try {
            val resolution = viewModel.resolvePlayback(resource, options, config, generation, position)
                ?: error(2131886989.getLocalizedString())
            // If this request is generation 3 and the view model is already at 4, the resolved
            // result is dropped.
            if (generation != viewModel.generation) return
            viewModel.startPlayback(activity, resolution.request, title, position)
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine still stops instead of being reported as a
            // failure.
            if (error is CancellationException) throw error
            if (generation != viewModel.generation) return
            HMLog.e("PlayerViewModel", "Failed to reload playback resource", error)
            val message = 2131886988.getLocalizedString(error.message)
            val wasPlaying = viewModel.player?.state?.isPlaying() == true
            viewModel.reportFailure(message, wasPlaying)
            viewModel.postToUi { state.value = null }
            // The new listener takes the view model's current generation, not this request's.
            viewModel.player?.let { player ->
                player.listener = PlayerEngineForwarder(viewModel, viewModel.generation, player, position, activity, title)
            }
        }
    }
}
