/*
 * Wraps a single UI action as a no-argument callable chosen by an integer code. Code 0 sets a
 * Boolean MutableState to true. Any other code treats the target as the player activity and
 * toggles play and pause through its view model, logging analytics and restarting the controls'
 * hide timer. Resuming from a non-playing state also reports progress.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.ui.iptv.IptvPlayerActivity

/**
 * The target's type must match the value, a MutableState<Boolean> for 0 and an IptvPlayerActivity
 * otherwise; a mismatch throws ClassCastException when invoked.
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
                val session = viewModel.playback
                // Pause runs only when a session exists and intends to play; with no session, or
                // one not intending to play, the play branch runs.
                if (session != null && session.playIntent) {
                    viewModel.analytics.trackAction("play_pause", "pause", "control")
                    // A released session is left alone, but the UI still shows paused.
                    viewModel.pause("control")
                    viewModel.updateState { it.copy(isPlaying = false) }
                } else {
                    viewModel.analytics.trackAction("play_pause", "play", "control")
                    val current = viewModel.playback
                    val wasPlaying = current != null && current.playIntent
                    viewModel.play("control")
                    // Progress is reported only when playback was not already intended before play
                    // was called.
                    if (!wasPlaying) {
                        val uiState = viewModel.playerStateView.value
                        // Position takes the engine position if it is above zero, then the UI
                        // state's currentPosition, then 0.0; for example, engine 0.0 and UI 42.5
                        // give 42.5. Duration is chosen the same way.
                        val position = (viewModel.playback?.getEnginePosition() ?: 0.0).takeIf { it > 0.0 }
                            ?: uiState?.currentPosition ?: 0.0
                        val duration = (viewModel.playback?.engine?.duration ?: 0.0).takeIf { it > 0.0 }
                            ?: uiState?.duration ?: 0.0
                        viewModel.progressReporter.reportProgress(
                            viewModel.playbackContext(),
                            position,
                            duration,
                            true,
                            viewModel::reportCloudFileProgress
                        )
                    }
                }
                // The hide timer is restarted after both pause and play.
                activity.restartHideTimer()
            }
        }
    }

}
