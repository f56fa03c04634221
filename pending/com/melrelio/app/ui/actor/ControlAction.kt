package com.melrelio.app.ui.actor

import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PausedUiUpdate
import common.IndexedAction

/**
 * value 0 sets a MutableState<Boolean> target to true. Any other value treats target as an
 * IptvPlayerActivity and toggles play/pause. A target of the wrong type throws ClassCastException.
 */
internal class ControlAction(private val value: Int, private val target: Any) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (value) {
            0 -> (target as androidx.compose.runtime.MutableState<Boolean>).value = true
            else -> {
                // Toggles playback between pause and play
                val activity = target as IptvPlayerActivity
                val viewModel = activity.playerViewModel
                val session = viewModel.session
                // Pauses only when a session exists and intends to play. Otherwise it plays,
                // including when session is null.
                if (session != null && session.playIntent) {
                    viewModel.analytics.logEvent("play_pause", "pause", "control")
                    viewModel.engineState = viewModel.engineState.copy(isPlaying = false)
                    viewModel.publishEngineState()
                    // Re-read after publishing the engine state. A released session is left alone,
                    // but the UI still shows paused.
                    val current = viewModel.session
                    if (current != null && !current.isReleased) {
                        current.logger.log("play_intent", "play=false loaded=" + current.loaded)
                        current.playIntent = false
                        current.listener?.onPlayIntentChanged(false)
                        current.pauseEngine()
                        current.updateState(current.state.copy(isPlaying = false))
                    }
                    viewModel.updateUi(PausedUiUpdate())
                    viewModel.onPaused()
                } else {
                    viewModel.analytics.logEvent("play_pause", "play", "control")
                    val current = viewModel.session
                    // Captured before play(), which may change playIntent.
                    val wasPlaying = current != null && current.playIntent
                    current?.play()
                    viewModel.updateUi(IndexedAction(3))
                    // Progress is reported only on a real paused-to-playing transition.
                    if (!wasPlaying) {
                        val uiState = viewModel.uiState
                        // A non-positive session position falls back to the UI state. For example,
                        // 0.0 from the session and 42.5 in the UI reports 42.5.
                        val position = (viewModel.session?.currentPosition() ?: 0.0).takeIf { it > 0.0 }
                            ?: uiState.value?.position ?: 0.0
                        val duration = (viewModel.session?.engine?.duration ?: 0.0).takeIf { it > 0.0 }
                            ?: uiState.value?.duration ?: 0.0
                        viewModel.progressReporter.report(
                            viewModel.currentItem(),
                            position,
                            duration,
                            true,
                            viewModel::reportCloudFileProgress
                        )
                    }
                    viewModel.onResumed()
                }
                // Runs after both branches so the controls reflect the new state.
                activity.refreshControls()
            }
        }
    }

}
