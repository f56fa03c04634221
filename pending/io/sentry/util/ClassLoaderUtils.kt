package io.sentry.util

import androidx.work.BackoffPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import kotlin.math.max
import kotlin.math.min

object ClassLoaderUtils {

    /**
     * Returns the given class loader if not null, otherwise the context class loader of the
     * current thread, falling back to the system class loader
     */
    @JvmStatic
    fun classLoaderOrDefault(classLoader: ClassLoader?): ClassLoader =
        classLoader
            ?: Thread.currentThread().contextClassLoader ?: ClassLoader.getSystemClassLoader()

    /**
     * Determines the next run time of a work request from an override run time, its backoff
     * settings, or its last enqueue time together with its period and flex intervals.
     */
    @JvmStatic
    fun calculateNextRunTime(
        isBackedOff: Boolean,
        runAttemptCount: Int,
        backoffPolicy: BackoffPolicy,
        backoffDelayMillis: Long,
        lastEnqueueTime: Long,
        periodCount: Int,
        isPeriodic: Boolean,
        periodIntervalMillis: Long,
        lastRunOffset: Long,
        flexIntervalMillis: Long,
        overrideRunTime: Long,
    ): Long {
        // override timestamp specified
        if (overrideRunTime != Long.MAX_VALUE && isPeriodic) {
            // Long.MAX_VALUE means no override. On the first period the override is used as given.
            if (periodCount == 0) {
                return overrideRunTime
            } else {
                // Later periods never run earlier than one minimum periodic interval after the
                // last enqueue.
                return max(overrideRunTime, lastEnqueueTime + PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS)
            }
        }

        // determine next attempt time with provided backoffDelayMillis
        if (isBackedOff) {
            val delay =
                if (backoffPolicy == BackoffPolicy.LINEAR) {
                    // Linear backoff: a 10000 ms delay on attempt 3 gives 30000 ms.
                    backoffDelayMillis * runAttemptCount
                } else {
                    // Exponential backoff doubles per attempt after the first: a 10000 ms delay on
                    // attempt 3 gives 10000 * 2^2 = 40000 ms.
                    Math.scalb(backoffDelayMillis.toFloat(), runAttemptCount - 1).toLong()
                }
            // The delay never exceeds WorkRequest.MAX_BACKOFF_MILLIS.
            return lastEnqueueTime + min(delay, WorkRequest.MAX_BACKOFF_MILLIS)
        }

        // determine next attempt time with last enqueue time and period info
        if (isPeriodic) {
            // The first period uses periodIntervalMillis, later ones flexIntervalMillis.
            var subsequentRunOffset =
                if (periodCount == 0) {
                    periodIntervalMillis
                } else {
                    flexIntervalMillis
                }

            // On the first period, add the difference between the flex interval and the
            // last run offset when they differ.
            var processOffset: Long = 0
            if (lastRunOffset != flexIntervalMillis && periodCount == 0) {
                // Negative when the last run offset is larger than the flex interval, which moves
                // the first run earlier.
                processOffset = flexIntervalMillis - lastRunOffset
            }

            return lastEnqueueTime + subsequentRunOffset + processOffset
        }

        // -1 marks a request that was never enqueued.
        if (lastEnqueueTime == -1L) {
            // Never enqueued: the run is set to never.
            return Long.MAX_VALUE
        } else {
            return lastEnqueueTime + periodIntervalMillis
        }
    }
}
