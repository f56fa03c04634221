/*
 * Polls playback once a second, after a one-second initial wait, refreshing the view model each
 * time. While diagnostics are active and started media is present, it logs a rate-limited waiting
 * entry whenever playback looks stuck. The loop never exits on its own; it ends only when the
 * coroutine is cancelled at a delay.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlaybackWatchdog(
    private val viewModel: PlayerViewModel,
    private val playerController: PlayerController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        while (true) {
            viewModel.refreshPlaybackState()
            val started = playerController.started
            val hasMedia = playerController.hasMedia()
            val diagnostics = viewModel.diagnostics
            if (diagnostics.active && started && hasMedia) {
                val now = diagnostics.clock()
                // Not yet settled: no state, no phase, still loading, or nothing presented.
                val stalled = !(diagnostics.engineState?.phase?.isLoading == false && diagnostics.presented)
                // Counts as stuck when the engine reports playing but no advance was recorded for
                // 10 s.
                val notAdvancing = diagnostics.engineState?.isPlaying == true && now - diagnostics.lastAdvanceAt >= 10000L
                // Logs at most once per 10 s; e.g. stuck at 12 s with the last log at 5 s waits
                // until 15 s.
                if ((stalled || notAdvancing) && now - diagnostics.lastWaitingLogAt >= 10000L) {
                    diagnostics.lastWaitingLogAt = now
                    // RESOLVING is shown when the engine has no state yet.
                    val phase = diagnostics.engineState?.phase ?: "RESOLVING"
                    diagnostics.log(
                        "waiting",
                        "phase=$phase loaded=${diagnostics.loaded} presented=${diagnostics.presented}" +
                            " phase_ms=${now - diagnostics.phaseStartedAt}" +
                            " no_advance_ms=${now - diagnostics.lastAdvanceAt} ${diagnostics.describe()}"
                    )
                }
            }
            delay(1000)
        }
    }
}
