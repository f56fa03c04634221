/*
 * Applies a subtitle delay change: it publishes the position and delay to the view model,
 * recalibrates any danmu controller and, while the player is playing, throttles a seek through the
 * view model's shared debouncer.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.player.DelayedDebounceTask
import com.melrelio.app.ui.player.ImmediateDebounceTask
import kotlinx.coroutines.launch

class DelayChangeTask(
    private val viewModel: PlayerViewModel,
    private val delay: Double,
    private val player: PlayerController?,
    private val position: Double,
    private val startTime: Long
) : () -> Unit {
    override fun invoke() {
        viewModel.updateProgress(UpdateProgressState(position, delay))
        viewModel.danmuController?.let { controller ->
            controller.calibrationOffset = delay
            controller.applyDurationCalibrationIfNeeded(delay)
        }
        if (!viewModel.released && player != null && player.player.isPlaying) {
            val seekTo = DelayedSeekLambda(viewModel, startTime, position, delay, null)
            val debouncer = viewModel.actionDebouncer
            val now = System.currentTimeMillis()
            val elapsed = now - debouncer.lastTime
            // Cancelling first means only the newest pending seek survives repeated calls.
            debouncer.job?.cancel()
            // Example: 1200 ms since lastTime gives a seek delayed by 3800 ms; at 5000 ms or more
            // the seek launches at once and lastTime is reset.
            if (elapsed >= 5000L) {
                debouncer.lastTime = now
                debouncer.scope.launch(block = ImmediateDebounceTask(seekTo, null))
            } else {
                val delay = 5000L - elapsed
                debouncer.job = debouncer.scope.launch(block = DelayedDebounceTask(delay, debouncer, seekTo, null))
            }
        }
    }
}
