/*
 * Reloads the playback resource for one request and starts playback with it, unless a newer
 * request has taken over. The request token is compared with the view model's playbackRequestId
 * after loading and again on failure, so a stale result or error is dropped without a trace. For a
 * current request, a failure is logged and shown as an error, and an engine error callback tied to
 * the latest request id is installed.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import app.media.ResourceSelection
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import app.analytics.StringResources

internal class ReloadPlaybackResource(
    private val viewModel: PlayerViewModel,
    private val resourceSource: PlayableMedia,
    private val resourceTarget: ResourceSelection,
    private val resourceMeta: VideoResolution,
    private val requestToken: Long,
    private val startPosition: Double,
    private val activity: AppCompatActivity,
    private val title: String?
) {
    suspend fun run() {
        try {
            // A null result is turned into an exception so it takes the same error path below.
            val resource = viewModel.loadPlaybackResource(resourceSource, resourceTarget, resourceMeta, requestToken, startPosition) 
                ?: throw IllegalStateException(StringResources.getLocalizedString(R.string.bridge_missing_for_source))
            // A newer request has replaced this one
            if (requestToken != viewModel.playbackRequestId) {
                return
            }
            viewModel.startPlayback(activity, resource.source, title, startPosition)
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine is cancelled rather than reported
            // as a load error.
            if (e is CancellationException) {
                throw e
            }
            if (requestToken != viewModel.playbackRequestId) {
                return
            }
            HMLog.e("PlayerViewModel", "Failed to reload playback resource", e)
            val msg = StringResources.getLocalizedString(R.string.reload_resource_failed, e.message)
            val engine = viewModel.playerEngine
            // This is read before updateState runs, so it reflects the engine as it was when the
            // load failed.
            val wasPlaying = engine != null && engine.player.isPlaying
            viewModel.showError(msg, wasPlaying)
            viewModel.updateState(PlayerViewModelTask(0, viewModel))
            // The engine is read again after the state update. With none, no error callback is
            // installed, and the callback gets the request id as read at this point.
            val engineAfter = viewModel.playerEngine
            engineAfter?.let { it.errorCallback = EngineCallback(
                viewModel,
                viewModel.playbackRequestId,
                engineAfter,
                startPosition,
                activity,
                title
            ) }
        }
    }
}
