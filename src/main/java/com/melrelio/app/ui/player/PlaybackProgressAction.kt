/*
 * Callback run on each progress tick. It passes position and duration (speed) to the view model and
 * pushes the duration into the danmu calibration. While the player is playing and the session is not
 * released, it schedules a stale-check coroutine through a throttle. The throttle's last run time
 * and pending job live in the view model's jobTracker, so successive ticks coordinate through them.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PlaybackProgressAction(
    private val viewModel: PlayerViewModel,
    private val speed: Double,
    private val controller: PlayerController?,
    private val position: Double,
    private val timestamp: Long,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateState(
            ProgressUpdateLambda(position, speed)
        )
        viewModel.danmuController?.apply {
            applyDurationCalibrationIfNeeded(speed)
        }
        if (controller != null && !controller.released && controller.state.isPlaying) {
            val j = StaleCheckCoroutine(viewModel, timestamp, position, speed)
            val tt = viewModel.jobTracker
            val now = System.currentTimeMillis()
            val elapsed = now - tt.startedAtMillis
            // Cancelling before either branch means at most one deferred update is pending, and it
            // always carries the newest position.
            tt.job?.cancel()
            val scope = tt.scope
            // Run at most once every 5 s; otherwise defer the latest update.
            if (elapsed >= 5000L) {
                tt.startedAtMillis = now
                scope.launch { j() }
            } else {
                // The wait is the rest of the 5 s window; e.g. elapsed 3200 ms delays the job by
                // 1800 ms, and the run time is recorded when the deferred update runs.
                tt.job = scope.launch {
                    delay(5000L - elapsed)
                    tt.startedAtMillis = System.currentTimeMillis()
                    j()
                }
            }
        }
    }
}
