/*
 * Polls once a second while playback is wanted, and logs a "waiting" line when the engine is still
 * resolving or loading, has presented nothing, or reports playing with no state change for ten
 * seconds. The loop never ends on its own, so the caller must cancel its coroutine.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

internal class PlaybackStallWatcher(
    private val viewModel: PlayerViewModel,
    private val session: PlayerSession,
) {
    suspend fun run() {
        while (true) {
            delay(1_000)
            viewModel.updateTelemetry()
            val playWhenReady = session.playWhenReady
            val shouldPlay = session.shouldPlay()
            if (!viewModel.analytics.active || !playWhenReady || !shouldPlay) continue
            val now = viewModel.analytics
            val nowMs = now.clock()
            val state = viewModel.analytics.engineState
            // Still loading, or nothing has been presented yet
            val isActuallyStuck =
                !(state?.phase?.isLoading() == false && now.presented)
            // Example: last state change at 5000 ms and a clock of 15200 ms gives 10200 ≥ 10000,
            // so a playing engine counts as stalled.
            val isPlaybackLoading =
                state != null && state.isPlaying() && nowMs - now.stateChangedMs >= 10_000
            // Log at most once every 10 seconds
            if ((!isActuallyStuck && !isPlaybackLoading) || nowMs - now.lastSeekMs < 10_000) continue
            // The log time is stored in lastSeekMs, the value the throttle check above reads.
            now.lastSeekMs = nowMs
            val phaseLabel = state?.phase ?: "RESOLVING"
            val loaded = now.loaded
            val presented = now.presented
            val phaseElapsed = nowMs - now.phaseChangedMs
            val noAdvance = nowMs - now.stateChangedMs
            val position = now.describePosition()
            now.log(
                tag = "waiting",
                message = "phase=$phaseLabel loaded=$loaded presented=$presented phase_ms=$phaseElapsed no_advance_ms=$noAdvance $position"
            )
        }
    }
}
