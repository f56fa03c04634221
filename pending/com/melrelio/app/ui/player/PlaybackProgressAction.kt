/*
 * Callback run on each progress tick. It passes position and speed to the view model and pushes
 * speed into the danmu controller. While the player is playing and the session is not released, it
 * schedules a stale-check coroutine through a throttle. The throttle's lastRunAt and pendingJob
 * live in the shared playbackState, so successive ticks coordinate through them.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.launch
import app.util.DelayedTimestampUpdate
import throttle.ImmediateTimestampUpdate

internal class PlaybackProgressAction(
    private val session: PlayerViewModel,
    private val speed: Double,
    private val track: PlayerController?,
    private val position: Double,
    private val timestamp: Long,
) : () -> Unit {
    override fun invoke() {
        session.onProgressUpdate(
            ProgressUpdateLambda(position, speed)
        )
        session.danmuController?.apply {
            delay = speed
            applyDelay(speed)
        }
        if (!session.isReleased && track?.state?.isPlaying == true) {
            val j = StaleCheckCoroutine(session, timestamp, position, speed, null)
            val tt = session.playbackState
            val now = System.currentTimeMillis()
            val elapsed = now - tt.lastRunAt
            // Cancelling before either branch means at most one deferred update is pending, and it
            // always carries the newest position.
            tt.pendingJob?.cancel()
            val tracker = tt.scope
            // Run at most once every 5 s; otherwise defer the latest update.
            if (elapsed >= 5000L) {
                tt.lastRunAt = now
                tracker.launch(block = ImmediateTimestampUpdate(j, null))
            } else {
                // The wait is the rest of the 5 s window; e.g. elapsed 3200 ms delays the job by
                // 1800 ms, and lastRunAt is left for that job's holder to update.
                tt.pendingJob = tracker.launch(block = DelayedTimestampUpdate(5000L - elapsed, tt, j, null))
            }
        }
    }
}
