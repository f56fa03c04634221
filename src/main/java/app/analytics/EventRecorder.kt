/*
 * Times one operation for analytics. Construction records the start event at once. Only the first
 * finish, whether direct or through the count or failure helpers, records the result event with
 * the merged properties, a status and the elapsed duration_ms.
 */
package app.analytics

import app.util.AnalyticsTracker
import kotlin.jvm.Synchronized

class EventRecorder(
    start: AnalyticsEvent,
    private val result: AnalyticsEvent,
    private val properties: Map<String, Any?>,
    private val record: (AnalyticsEvent, Map<String, Any?>, Map<String, Any?>) -> Unit = AnalyticsTracker::track,
    // Returns the current time in seconds.
    private val now: () -> Double = { System.nanoTime() / 1_000_000_000.0 },
) {
    // This is initialized before init runs, so timing starts before the start event is recorded.
    private val startTime = now()
    private var finished = false

    init {
        record(start, properties, emptyMap())
    }

    // A count of 0 gives content_state "empty"; any other count gives "available", both with
    // status success.
    fun recordResultCount(count: Int) = finish(
        additional = mapOf("content_state" to if (count == 0) "empty" else "available"),
        metrics = mapOf("result_count" to count.toDouble()),
    )

    fun recordFailure(error: Exception, stage: String) {
        val category = AnalyticsSanitizer.categorizeError(error)
        finish(
            status = if (category == "cancelled") "cancelled" else "failure",
            additional = mapOf("stage" to stage, "error_category" to category),
        )
    }

    // Synchronization makes the check and set of finished atomic, so concurrent callers record the
    // result only once.
    @Synchronized
    fun finish(
        status: String = "success",
        additional: Map<String, Any?> = emptyMap(),
        metrics: Map<String, Any?> = emptyMap(),
    ) {
        if (finished) return
        finished = true
        // In map +, the right side wins, so status overrides any status key in properties or
        // additional, and duration_ms overrides metrics. For example, a start at 10.0 s and a
        // finish at 10.25 s give 250.0 ms; coerceAtLeast keeps a backwards clock at 0.
        record(
            result,
            properties + additional + mapOf("status" to status),
            metrics + mapOf("duration_ms" to (now() - startTime).coerceAtLeast(0.0) * 1_000.0),
        )
    }
}
