/*
 * Resolves hostnames for OkHttp by collapsing concurrent lookups of the same host, compared
 * case-insensitively, into one shared in-flight entry whose work runs on a background pool. Each
 * caller waits on its own future, and the last caller to leave an unfinished lookup cancels its
 * task. resolve tries each DohResolver in order on a second pool with shrinking time slices. It
 * stops once two usable IPv4 addresses are gathered, and otherwise falls back to system DNS, which
 * is then tried first for 15 seconds. Returned addresses put those badIpTracker flags last.
 */
package app.network

import com.melrelio.app.utils.HMLog
import java.net.Inet4Address
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Dns

internal class ParallelDohDns(
    private val resolvers: List<DohResolver>,
    private val systemDns: Dns?,
    val badIpTracker: BadIpTracker,
    private val nowMillis: () -> Long,
) : Dns {

    /**
     * Deadline, in nowMillis time, up to which resolve consults system DNS before DoH; null when
     * no fallback window is open.
     */
    @Volatile private var systemFallbackUntil: Long? = null
    /**
     * Records, per lowercased host key, the name of the source that answered last.
     */
    private val sourceByHost = ConcurrentHashMap<String, String>()
    /**
     * Plain HashMap, so every access holds its monitor; an entry's refs counts callers still
     * waiting on it.
     */
    private val inFlight = HashMap<String, InFlightLookup>()

    override fun lookup(hostname: String): List<InetAddress> {
        val key = hostname.lowercase(Locale.ROOT)
        // Only the first caller for a key becomes owner and submits work; later callers bump refs
        // and join the same result.
        val (entry, isOwner) = synchronized(inFlight) {
            val existing = inFlight[key]
            if (existing != null) {
                existing.refs += 1
                existing to false
            } else {
                InFlightLookup().apply { refs = 1 }.also { inFlight[key] = it } to true
            }
        }
        if (isOwner) {
            val task = try {
                lookupExecutor.submit(
                    LookupRunnable(entry, this, hostname, key)
                )
            } catch (e: RejectedExecutionException) {
                // The pool queues nothing, so a saturated pool rejects here; the entry is dropped
                // only if it is still the mapped one, and every joined caller then fails with
                // UnknownHostException.
                synchronized(inFlight) {
                    if (inFlight[key] === entry) inFlight.remove(key)
                }
                entry.result.completeExceptionally(
                    UnknownHostException("TMDB DNS lookup rejected for $hostname").apply { initCause(e) }
                )
                null
            }
            // Setting task under the lock pairs with the finally block below: if refs already
            // reached zero there, task was still null and nothing was cancelled.
            if (task != null) synchronized(inFlight) {
                entry.task = task
                // If the caller already left before we got the executor slot, do
                // not keep background DNS work alive for a result nobody will read.
                if (entry.refs <= 0 && !entry.result.isDone) {
                    task.cancel(true)
                }
            }
        }

        // Each caller waits on its own future, so cancelling it through the
        // current call scope does not cancel the shared lookup.
        val waiter = scopeHolder.get()
        val future = CompletableFuture<LookupResult>()
        entry.result.whenComplete { result, err ->
            if (err != null) future.completeExceptionally(err) else future.complete(result)
        }
        waiter?.register(ThunkAction { future.cancel(true) })

        // Waits 12,500 ms (7500 raised to at least 200, plus 5000), longer than the 7500 ms DoH
        // phase budget in resolve.
        val timeoutMs = 7500L.coerceAtLeast(200L) + 5000L
        try {
            val result = future.get(timeoutMs, TimeUnit.MILLISECONDS)
            return prioritize(result.addresses)
        } catch (e: CancellationException) {
            throw UnknownHostException("TMDB DNS lookup canceled for $hostname").apply { initCause(e) }
        } catch (e: java.util.concurrent.TimeoutException) {
            throw UnknownHostException("TMDB DNS lookup timed out for $hostname").apply { initCause(e) }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            throw UnknownHostException("TMDB DNS lookup interrupted for $hostname").apply { initCause(e) }
        } catch (e: ExecutionException) {
            val cause = e.cause
            // An UnknownHostException from the lookup is rethrown as is; any other cause is
            // wrapped, so callers only ever see UnknownHostException.
            if (cause is UnknownHostException) throw cause
            throw UnknownHostException("TMDB DNS lookup failed: ${cause?.message ?: e.message}").apply {
                if (cause != null) initCause(cause)
            }
        } finally {
            waiter?.register(null)
            // The last caller leaving an unfinished lookup removes it from inFlight and cancels
            // its task outside the lock.
            val cancelLookupTask = synchronized(inFlight) {
                entry.refs -= 1
                if (entry.refs <= 0 && !entry.result.isDone) {
                    if (inFlight[key] === entry) inFlight.remove(key)
                    entry.task
                } else {
                    null
                }
            }
            cancelLookupTask?.cancel(true)
        }
    }

    fun resolve(host: String, key: String): LookupResult {
        val now = nowMillis()
        // Copied into locals so the null checks and the window test each see one consistent value.
        val systemFallbackCache = systemDns
        val fallbackUntil = systemFallbackUntil
        // While a recent system DNS fallback is still fresh, try it first.
        if (
            systemFallbackCache != null &&
            fallbackUntil != null &&
            now < fallbackUntil
        ) {
            // Any exception from system DNS counts as no answer; an empty or failed answer closes
            // the window and falls through to DoH.
            val systemResult = runCatching { systemFallbackCache.lookup(host) }.getOrNull()
            if (!systemResult.isNullOrEmpty()) {
                sourceByHost[key] = "system"
                return LookupResult(systemResult)
            }
            systemFallbackUntil = null
        }

        val collected = LinkedHashMap<String, InetAddress>()
        val queriedResolvers = mutableListOf<String>()
        var lastError: Throwable? = null
        // The whole DoH phase gets 7500 ms measured from now.
        val phaseDeadline = 7500L.coerceAtLeast(1L) + now
        val remainingResolvers = resolvers.size

        for ((index, resolver) in resolvers.withIndex()) {
            if (Thread.currentThread().isInterrupted) {
                throw UnknownHostException("TMDB DoH lookup interrupted")
            }
            val nowForSlice = nowMillis()
            val budgetLeft = phaseDeadline - nowForSlice
            if (budgetLeft <= 0L) {
                if (lastError == null) lastError = SocketTimeoutException("TMDB DoH phase budget exceeded")
                break
            }

            // Leave part of the budget for the resolvers still to come.
            val remaining = remainingResolvers - index
            // Example with three resolvers and 7500 ms: the first gets 55%, 4125 ms; if it times
            // out, the second gets 55% of about 3375, about 1856 ms; the last gets all that is
            // left.
            val sliceMs = if (remaining <= 1) {
                budgetLeft.coerceAtLeast(1L)
            } else {
                ((budgetLeft * 55L) / 100L)
                    .coerceAtLeast(1L)
            }

            val items = try {
                lookupWithTimeout(resolver, host, sliceMs)
            } catch (e: Throwable) {
                if (Thread.currentThread().isInterrupted) {
                    throw UnknownHostException("TMDB DoH lookup interrupted").apply { initCause(e) }
                }
                lastError = e
                HMLog.w("TMDBImage", "TMDB DoH 解析失败 resolver=${resolver.name} error=${e.javaClass.simpleName}: ${e.message}")
                emptyList()
            }

            if (items.isNotEmpty()) {
                queriedResolvers += resolver.name
                for (address in items) {
                    val hostAddress = address.hostAddress ?: continue
                    // Addresses are deduplicated by their text form, keeping the first resolver's
                    // instance and the order of first appearance.
                    collected.putIfAbsent(hostAddress, address)
                }
            }

            // Only IPv4 addresses not flagged bad count toward the early stop, so IPv6 results
            // never end the loop early.
            val usableCount = collected.values.count { (it as? Inet4Address)?.let { ip -> !badIpTracker.isBad(ip) } == true }
            if (usableCount >= 2) {
                break
            }
        }

        if (collected.isNotEmpty()) {
            systemFallbackUntil = null
            // With answers from several resolvers, the first one that answered is recorded as the
            // source.
            sourceByHost[key] = when {
                queriedResolvers.size > 1 -> queriedResolvers.first()
                queriedResolvers.size == 1 -> queriedResolvers.single()
                else -> "alidns"
            }
            return LookupResult(collected.values.toList())
        }

        // Reached only when DoH gave nothing; on success the 15,000 ms window makes the next
        // resolve try system DNS first.
        if (systemDns != null) {
            try {
                val systemAddresses = systemDns.lookup(host)
                if (systemAddresses.isEmpty()) {
                    throw UnknownHostException(
                        "All TMDB DoH resolvers failed and system DNS returned empty"
                    )
                }
                systemFallbackUntil = nowMillis() + 15000L
                sourceByHost[key] = "system"
                return LookupResult(systemAddresses)
            } catch (e: Throwable) {
                // Any system DNS failure, including the empty-result case thrown just above, is
                // wrapped with both the DoH and the system messages.
                throw UnknownHostException(
                    "TMDB DoH failed (${lastError?.message}) and system DNS fallback failed (${e.message})"
                ).apply { initCause(e) }
            }
        }

        throw UnknownHostException("TMDB DoH failed: ${lastError?.message ?: "no addresses"}").apply {
            if (lastError != null) initCause(lastError)
        }
    }

    private fun lookupWithTimeout(
        resolver: DohResolver,
        host: String,
        timeoutMs: Long,
    ): List<InetAddress> {
        // Submission can throw RejectedExecutionException when all 16 threads are busy; resolve
        // then treats it like any other resolver failure.
        val task = timedExecutor.submit(DohLookupTask(resolver, host))
        return try {
            task.get(timeoutMs, TimeUnit.MILLISECONDS)!!
        } catch (e: java.util.concurrent.TimeoutException) {
            // cancel(true) interrupts the running DoH task, and the timeout is reported as
            // SocketTimeoutException.
            task.cancel(true)
            throw SocketTimeoutException("TMDB DoH timeout resolver=${resolver.name}")
        } catch (e: InterruptedException) {
            task.cancel(true)
            Thread.currentThread().interrupt()
            throw UnknownHostException("TMDB DoH interrupted")
        } catch (e: ExecutionException) {
            // Unwraps the resolver's own exception so lastError carries its message.
            throw e.cause ?: e
        }
    }

    /**
     * Splits addresses into four buckets and concatenates them: usable IPv4, usable others,
     * flagged IPv4, flagged others. Each flagged group is sorted by its comparator, and the usable
     * groups keep input order.
     */
    private fun prioritize(addresses: List<InetAddress>): List<InetAddress> {
        val normal4 = ArrayList<InetAddress>()
        val normal6 = ArrayList<InetAddress>()
        val bad4 = ArrayList<InetAddress>()
        val bad6 = ArrayList<InetAddress>()

        for (address in addresses) {
            val bad = badIpTracker.isBad(address)
            when {
                address is Inet4Address && !bad -> normal4.add(address)
                address !is Inet4Address && !bad -> normal6.add(address)
                address is Inet4Address -> bad4.add(address)
                else -> bad6.add(address)
            }
        }

        if (bad4.size > 1) bad4.sortWith(Ipv4Comparator(this))
        if (bad6.size > 1) bad6.sortWith(Ipv6Comparator(this))

        return normal4 + normal6 + bad4 + bad6
    }

    private companion object {
        /**
         * Holds the CallWaiter of the current thread's call scope, if any; lookup reads it to hand
         * over a cancel action for its own future.
         */
        private val scopeHolder = ThreadLocal<CallWaiter?>()
        private val threadCounter = AtomicInteger(1)
        /**
         * Daemon threads do not keep the JVM alive; both pools share this name counter.
         */
        private val threadFactory = ThreadFactory { runnable ->
            Thread(runnable, "tmdb-doh-pool-${threadCounter.getAndIncrement()}").apply {
                isDaemon = true
            }
        }
        /**
         * Core size 0 with a SynchronousQueue means nothing is queued: up to 16 threads run tasks,
         * idle ones exit after 30 s, and a 17th concurrent submission is rejected.
         */
        private val lookupExecutor = ThreadPoolExecutor(
            0,
            16,
            30L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory,
        )
        /**
         * Per-resolver calls run here rather than on lookupExecutor, so they do not compete with
         * the threads that block waiting on them.
         */
        private val timedExecutor = ThreadPoolExecutor(
            0,
            16,
            30L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory,
        )
    }
}
