package com.melrelio.app.ui.player

import kotlinx.coroutines.launch
import app.analytics.DelayedTimestampTask
import app.analytics.PlayerSuspendAction

/** Posts a [StateRangeUpdater] to the player and recalibrates the danmu overlay.
 *  While playing and not seeking, runs a progress update through `watchTimer`: at once if the
 *  last run was at least 5s ago, otherwise delayed until 5s have passed, replacing any pending one. */
internal class DebouncedSeekAction(private val player: PlayerViewModel, private val speedRate: Double, private val playerState: PlayerController?, private val startPosition: Double, private val seekTimeMs: Long) : () -> Unit {
    /**
     * The range update and overlay calibration run on every call; only the progress update is
     * throttled.
     */
    override operator fun invoke() {
        val rangeUpdate = StateRangeUpdater(startPosition, speedRate)
        player.postToUi(rangeUpdate)
        val overlay = player.danmuOverlay
        if (overlay != null) { overlay.calibrationPosition = speedRate; overlay.applyDurationCalibration(speedRate) }
        if (!player.seeking) {
            val controller = playerState
            if (controller != null) {
                if (controller.state.isPlaying()) {
                    val progressAction = ApplyProgressLambda(player, seekTimeMs, startPosition, speedRate)
                    val timer = player.watchTimer
                    val now = System.currentTimeMillis()
                    // For example, with the last run at 12,000 ms and now at 15,000 ms, elapsed is
                    // 3,000, so the update is delayed by 2,000 ms.
                    val elapsed = now - timer.startedAtMillis
                    // Cancelling first leaves at most one delayed update pending, and an immediate
                    // run also drops any pending one.
                    timer.job?.cancel()
                    val scope = timer.scope
                    // startedAtMillis is reset here only on the immediate path.
                    if (elapsed >= 5000L) { timer.startedAtMillis = now; scope.launch(block = PlayerSuspendAction(progressAction)) }
                    else { timer.job = scope.launch(block = DelayedTimestampTask(5000L - elapsed, timer, progressAction)) }
                }
            }
        }
    }
}
