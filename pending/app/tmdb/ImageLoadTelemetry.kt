package app.tmdb

import app.analytics.AnalyticsEvents
import com.melrelio.app.utils.HMEvents
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import okhttp3.HttpUrl
import okhttp3.internal.http2.StreamResetException

/**
 * Telemetry for failed TMDB image loads.
 *
 * Failures are aggregated per (stage, error category, route, resolver,
 * image size). The first failure of a key is reported at once; later
 * failures inside the same window are counted and reported together with
 * their average duration, either by the next failure after the window has
 * elapsed or by a scheduled flush. The number of tracked keys is capped.
 *
 * The image URL itself is never reported, only its TMDB size segment;
 * sizes outside the known list are bucketed as `other`.
 */
class ImageLoadTelemetry(
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
    /**
     * How long a single aggregation window stays open. Once a
     * window has elapsed since it was opened, the next failure
     * emits the summary and starts a new window.
     */
    private val windowMillis: Long = 60_000L,
    /**
     * Cap on the number of distinct
     * (stage, category, route, resolver, size) tuples
     * tracked per process. A new tuple beyond this cap evicts the
     * one with the oldest window.
     */
    private val maxEntries: Int = 64,
    /**
     * Schedules the delayed flush of failures counted inside an open
     * window. The default uses a shared executor; tests can inject an
     * immediate scheduler or capture the callbacks.
     */
    private val scheduleFlush: (delayMillis: Long, action: Runnable) -> Unit = Companion::scheduleDefaultFlush,
    private val recordEvent: (
        HMEvents,
        Map<String, Any?>,
        Map<String, Double>,
    ) -> Unit = AnalyticsEvents::record,
) {

    private class TelemetryCounters {
        /** Start of the current window, in [nowMillis] time. */
        var durationNanos: Long = 0L

        /** Failures counted since the window started. */
        var count: Int = 0

        /** Summed duration of the counted failures. */
        var bytesIn: Long = 0L

        /** Token of the pending scheduled flush, `0` when none is pending. */
        var bytesOut: Long = 0L
    }

    /** Open windows by key; all access is guarded by this map's monitor. */
    private val buckets = ConcurrentHashMap<BucketKey, TelemetryCounters>()

    /** Last token handed out to a scheduled flush. */
    private var flushToken: Long = 0L

    // The fields are positional: recordFailure passes route as resolver and resolver as network,
    // and emitSummary reports them as "reason" and "protocol".
    private data class BucketKey(
        val stage: String,
        val errorCategory: String,
        val resolver: String,
        val network: String,
        val sizeBucket: String,
    )

    /**
     * Record a failed image load for [url].
     */
    fun recordFailure(
        url: HttpUrl,
        stage: String,
        error: IOException?,
        responseCode: Int?,
        route: String,
        resolver: String,
        bytesServed: Long,
    ) {
        /**
         * A response code outside 200..299 takes precedence over any exception and is always
         * classified as http/http_status.
         */
        val (cat, code) = when {
            responseCode != null && responseCode !in 200..299 ->
                "http" to "http_status"

            else -> {
                // A blank stage becomes "other"; any other stage is used exactly as given.
                val stageLc = stage.ifBlank { "other" }
                val e = error
                // Walks at most six causes deep, so a wrapped exception is still classified by its
                // inner cause.
                val cause = unwrapSocketCause(e, 6)
                // The first match wins, so order matters. For example, an SSLException whose cause
                // is a SocketException is reported as tls, not network_reset.
                when {
                    e is UnknownHostException ||
                        cause is UnknownHostException -> {
                        val msg = (e?.message.orEmpty() + " " + cause?.message.orEmpty())
                            .lowercase()
                        val leaf = when {
                            "doh" in msg || "dns-query" in msg || "encrypted dns" in msg ->
                                "doh_failed"

                            else -> "dns_failed"
                        }
                        "dns" to leaf
                    }

                    e is ConnectException ||
                        cause is ConnectException ||
                        e is NoRouteToHostException ||
                        cause is NoRouteToHostException ->
                        "connect" to "connect_failed"

                    // && binds tighter than ||, so each InterruptedIOException is matched only
                    // when its own message contains "timeout" (case-sensitive). Stages with no
                    // timeout category of their own count as read timeouts.
                    e is SocketTimeoutException ||
                        cause is SocketTimeoutException ||
                        e is InterruptedIOException &&
                        e.message?.contains("timeout") == true ||
                        cause is InterruptedIOException &&
                        cause.message?.contains("timeout") == true ->
                        when (stageLc) {
                            "connect" -> "connect" to "connect_timeout"
                            "read" -> "read" to "read_timeout"
                            "tls" -> "tls" to "tls_timeout"
                            "dns" -> "dns" to "doh_timeout"
                            else -> "read" to "read_timeout"
                        }

                    e is SSLException ||
                        cause is SSLException -> {
                        val msg = (e?.message.orEmpty() + " " + cause?.message.orEmpty())
                            .lowercase()
                        val leaf = when {
                            // Only the unwrapped cause's type is checked here; the outer exception
                            // is matched by message text only.
                            cause is EOFException || cause is SocketException ||
                                "reset" in msg || "closed" in msg || "eof" in msg ||
                                "broken pipe" in msg ->
                                "tls_reset"

                            else -> "tls_error"
                        }
                        "tls" to leaf
                    }

                    // Resets outside the tls stage keep the caller's stage as the key stage.
                    e is StreamResetException ||
                        cause is StreamResetException ||
                        e is SocketException ||
                        cause is SocketException ||
                        e is EOFException ||
                        cause is EOFException ->
                        if (stageLc == "tls") "tls" to "tls_reset"
                        else stageLc to "network_reset"

                    // Any other exception is network; no exception and no failing response code is
                    // other.
                    e != null -> stageLc to "network"
                    else -> stageLc to "other"
                }
            }
        }
        val (stageOut, leaf) = cat to code
        val category = leaf

        // Bucket key uses the size segment of `/t/p/{size}/...` paths, limited to known TMDB sizes.
        val segments = url.pathSegments
        /**
         * Example: /t/p/W500/a.jpg gives "w500", /t/p/w999/a.jpg gives "other", and fewer than
         * four segments also give "other".
         */
        val sizeBucket =
            if (segments.size >= 4 && segments[0] == "t" && segments[1] == "p") {
                segments[2].lowercase(Locale.ROOT).takeIf { it in TmdbImageUrls.sizeNames } ?: "other"
            } else {
                "other"
            }
        val key = BucketKey(stageOut, category, route, resolver, sizeBucket)

        /**
         * A negative bytesServed counts as 0.
         */
        val responseBytes = bytesServed.coerceAtLeast(0)
        val now = nowMillis()

        var evicted: PendingEmission? = null
        var flush: PendingEmission? = null
        var reschedule: Long? = null
        var scheduledToken = 0L

        /**
         * Bucket and flushToken updates happen only under this monitor. Emissions and scheduling
         * are collected and run after it is released.
         */
        synchronized(buckets) {
            val existing = buckets[key]
            if (existing == null) {
                if (buckets.size >= maxEntries) {
                    // At capacity, the entry whose window started earliest is dropped. Its counted
                    // failures are still emitted with their average, and its scheduled flush later
                    // finds no entry and does nothing.
                    buckets.entries.minByOrNull { it.value.durationNanos }
                        ?.let { old ->
                            buckets.remove(old.key)
                            if (old.value.count > 0) {
                                evicted = PendingEmission(
                                    key = old.key,
                                    count = old.value.count,
                                    bytesEstimated = (old.value.bytesIn / old.value.count).coerceAtLeast(0L),
                                )
                            }
                        }
                }
                // A new key opens a window and reports this first failure at once with count 1;
                // count only tracks the failures that follow.
                buckets[key] = TelemetryCounters().also {
                    it.durationNanos = now
                    it.count = 0
                    it.bytesIn = 0L
                    it.bytesOut = 0L
                }
                flush = PendingEmission(key = key, count = 1, bytesEstimated = responseBytes)
            } else {
                val elapsed = now - existing.durationNanos
                // An elapsed window is closed by this failure, which is reported together with the
                // counted ones. Example: 3 counted with bytesIn 900 plus this failure at 300 gives
                // n=4, avg 300. Clearing bytesOut turns any pending flush into a no-op.
                if (elapsed >= windowMillis) {
                    val n = (existing.count + 1)
                    val avg = if (existing.count > 0) (existing.bytesIn + responseBytes) / n else responseBytes
                    existing.durationNanos = now
                    existing.count = 0
                    existing.bytesIn = 0L
                    existing.bytesOut = 0L
                    flush = PendingEmission(key = key, count = n, bytesEstimated = avg)
                } else {
                    existing.count++
                    existing.bytesIn += responseBytes
                    // At most one flush is pending per window, delayed by the time left in the
                    // window and never less than 1 ms.
                    if (existing.bytesOut == 0L && windowMillis > 0L) {
                        val token = flushToken + 1L
                        flushToken = token
                        existing.bytesOut = token
                        scheduledToken = token
                        reschedule = (windowMillis - elapsed).coerceAtLeast(1L)
                    }
                }
            }
        }

        // Emit and schedule outside the monitor.
        evicted?.let(::emitSummary)
        flush?.let(::emitSummary)
        reschedule?.let {
            scheduleFlush(it, ScheduledFlush(key, scheduledToken))
        }
    }

    // A token that no longer matches (entry evicted, window reset or flush rescheduled) returns
    // without effect.
    private fun onScheduledFlush(key: BucketKey, token: Long) {
        var pendingEmission: PendingEmission? = null
        var nextDelayMillis: Long? = null
        var rescheduleToken: Long? = null
        synchronized(buckets) {
            val counters = buckets[key] ?: return
            if (counters.bytesOut != token) return
            // Nothing was counted, so the token is cleared and the next counted failure can
            // schedule again.
            if (counters.count <= 0) {
                counters.bytesOut = 0L
                return
            }

            val now = nowMillis()
            val elapsed = now - counters.durationNanos
            // The grace is min(50, window/4): 50 ms for a 60 000 ms window, 25 ms for 100 ms. A
            // flush that fires early by less than the grace closes the window; an earlier one
            // reschedules for the remainder under a new token.
            val nearWindowGrace = minOf(50L, (windowMillis / 4L).coerceAtLeast(0L))
            if (windowMillis > 0L && elapsed + nearWindowGrace < windowMillis) {
                val nextToken = flushToken + 1L
                flushToken = nextToken
                counters.bytesOut = nextToken
                rescheduleToken = nextToken
                nextDelayMillis = (windowMillis - elapsed).coerceAtLeast(1L)
            } else {
                val count = counters.count
                // count is positive here. Emitting starts a fresh window at now.
                val avg = (counters.bytesIn / count).coerceAtLeast(0L)
                counters.count = 0
                counters.bytesIn = 0L
                counters.durationNanos = now
                counters.bytesOut = 0L
                pendingEmission = PendingEmission(key, count, avg)
            }
        }

        pendingEmission?.let(::emitSummary)
        nextDelayMillis?.let {
            // rescheduleToken is always set together with nextDelayMillis.
            scheduleFlush(it, ScheduledFlush(key, rescheduleToken!!))
        }
    }

    private fun emitSummary(emission: PendingEmission) {
        recordEvent(
            HMEvents.TMDB_IMAGE_LOAD_FAILED,
            mapOf(
                "stage" to emission.key.stage,
                "error_category" to emission.key.errorCategory,
                "reason" to emission.key.resolver,
                "protocol" to emission.key.network,
                "value" to emission.key.sizeBucket,
            ),
            mapOf(
                "duration_ms" to emission.bytesEstimated.coerceAtLeast(0L).toDouble(),
                "failure_count" to emission.count.toDouble(),
            ),
        )
    }

    /**
     * Internal model of a summary we'll send. Splitting it here
     * lets the synchronized block return cheaply and the
     * analytics call run unlocked.
     */
    private data class PendingEmission(
        val key: BucketKey,
        val count: Int,
        val bytesEstimated: Long,
    )

    // An inner class, so the callback reaches this instance's buckets and flushToken.
    private inner class ScheduledFlush(
        private val key: BucketKey,
        private val token: Long,
    ) : Runnable {
        override fun run() {
            onScheduledFlush(key, token)
        }
    }

    companion object {
        val instance = ImageLoadTelemetry()

        // Created on the first scheduled flush.
        private val flushExecutor: ScheduledExecutorService by lazy {
            // A single thread shared by every instance that uses the default scheduler, so flushes
            // run one at a time.
            Executors.newSingleThreadScheduledExecutor()
        }

        fun scheduleDefaultFlush(delayMillis: Long, action: Runnable) {
            flushExecutor.schedule(action, delayMillis, TimeUnit.MILLISECONDS)
        }

        /** Follows the cause chain of [error] at most [depth] steps, stopping at self-causes. */
        private fun unwrapSocketCause(error: Throwable?, depth: Int): Throwable? {
            // The depth bound stops long or cyclic chains; a direct self-cause stops early.
            // Returns the deepest cause reached, or error itself when it has none.
            var current = error
            repeat(depth) {
                val next = current?.cause ?: return current
                if (next === current) return current
                current = next
            }
            return current
        }
    }
}
