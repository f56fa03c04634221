/*
 * Runs a (delay, task) call on ImageLoadTelemetry.scheduler, raising any delay below 1 ms to 1 ms.
 */
package app.tmdb

import java.util.concurrent.TimeUnit

class ScheduleDelayedRef(private val f: ImageLoadTelemetry) :
    Function2<Long, Runnable, Unit> {
    override fun invoke(delayMillis: Long, task: Runnable) {
        ImageLoadTelemetry.scheduler.schedule(
            task,
            delayMillis.coerceAtLeast(1L),
            TimeUnit.MILLISECONDS
        )
    }
}
