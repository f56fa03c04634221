/*
 * Resolves hostnames for OkHttp by asking a list of DNS-over-HTTPS resolvers in turn under one
 * time budget, and falls back to system DNS when none of them returns addresses. lookup lowercases
 * the host, joins concurrent callers for the same host through the inFlight map, submits a
 * ResolveTask built from this resolver and both forms of the host, and waits on the shared result
 * with its own timeout. resolve queries each resolver through queryResolver on a bounded worker
 * pool and records in sourceByHost which source answered. After a working system fallback, resolve
 * tries system DNS first for 15 seconds. badIpTracker decides when enough usable IPv4 addresses
 * are found and how results are ordered.
 */
package app.tmdb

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
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.Volatile
import okhttp3.Dns

internal class TmdbDohResolver(
  private val resolvers: List<NamedDnsResolver>,
  private val systemDns: Dns?,
  private val badIpTracker: DnsCache,
  private val nowMillis: () -> Long
) : Dns {

  companion object {
    /**
     * Read by lookup on the calling thread; when set, its ready callback cancels that caller's
     * wait, and the callback is cleared before lookup returns.
     */
    val contextHolder: ThreadLocal<DeferredLookupPolicy?> = ThreadLocal()
    private val threadCounter = AtomicInteger(1)
    /**
     * Both pools share this factory and counter, so worker names stay unique across them.
     */
    private val DohThreadFactory = ThreadFactory { r -> Thread(r, "TmdbDnsWorker-${threadCounter.getAndIncrement()}") }
    /**
     * No core threads and a SynchronousQueue: each submission needs an idle worker or a new one,
     * up to 16, and a task beyond that is rejected; idle workers exit after 30 seconds.
     */
    private val lookupExecutor = ThreadPoolExecutor(0, 16, 30, TimeUnit.SECONDS, SynchronousQueue(), DohThreadFactory)
    /**
     * A rejected submit here surfaces in resolve's runCatching like any other resolver error, so
     * the next resolver is tried.
     */
    private val resolverExecutor = ThreadPoolExecutor(0, 16, 30, TimeUnit.SECONDS, SynchronousQueue(), DohThreadFactory)

    /**
     * Waits at most timeoutMs for one resolver. A timeout or interrupt cancels the query with
     * interruption, the interrupt flag is restored, and an ExecutionException is unwrapped so
     * callers see the resolver's own exception.
     */
    fun queryResolver(resolver: NamedDnsResolver, hostname: String, timeoutMs: Long): List<InetAddress> {
      val future = resolverExecutor.submit(LookupCallable(resolver, hostname))
      return try {
        future.get(timeoutMs, TimeUnit.MILLISECONDS)
      } catch (e: TimeoutException) {
        future.cancel(true)
        throw SocketTimeoutException("TMDB DoH timeout resolver=${resolver.name}")
      } catch (e: InterruptedException) {
        future.cancel(true)
        Thread.currentThread().interrupt()
        throw UnknownHostException("TMDB DoH interrupted")
      } catch (e: ExecutionException) {
        throw e.cause ?: e
      }
    }
  }

  /**
   * Cooldown end in nowMillis time; volatile so a value written by one resolving thread is seen by
   * others.
   */
  @Volatile
  private var systemFallbackUntil: Long? = null

  /**
   * Maps each lowercased requested host to the source that last answered for it: a resolver name
   * or system.
   */
  val sourceByHost = ConcurrentHashMap<String, String>()
  /**
   * Plain HashMap guarded by synchronizing on itself; one entry per lowercased host while a shared
   * lookup is pending.
   */
  private val inFlight = HashMap<String, PendingLookup>()

  fun resolve(hostname: String, requestedHost: String): LookupOutcome {
    val startedAt = nowMillis()
    // Read once so the null check and the comparison use the same value.
    val cooldownUntil = systemFallbackUntil
    if (systemDns != null && cooldownUntil != null && startedAt < cooldownUntil) {
      val systemAddresses = runCatching { systemDns.lookup(hostname) }.getOrNull()
      if (!systemAddresses.isNullOrEmpty()) {
        sourceByHost[requestedHost] = "system"
        return LookupOutcome(systemAddresses)
      }
      // System DNS failed or returned nothing during the cooldown, so the cooldown ends and the
      // DoH resolvers are tried.
      systemFallbackUntil = null
    }

    // Keyed by address text so an address returned by several resolvers is kept once, in the order
    // first seen.
    val addressMap = LinkedHashMap<String, InetAddress>()
    val resolverSources = mutableListOf<String>()
    var lastError: Throwable? = null
    val budgetMs = 7500L.coerceAtLeast(1L)
    val deadlineMs = startedAt + budgetMs

    for ((index, resolver) in resolvers.withIndex()) {
      if (Thread.currentThread().isInterrupted) {
        throw UnknownHostException("TMDB DoH lookup interrupted")
      }

      val remainingBudgetMs = deadlineMs - nowMillis()
      if (remainingBudgetMs <= 0L) {
        if (lastError == null) {
          lastError = SocketTimeoutException("TMDB DoH phase budget exceeded")
        }
        break
      }

      val remainingResolvers = (resolvers.size - index).coerceAtLeast(1)
      // Every resolver but the last gets 55% of what remains, the last gets all of it. With three
      // resolvers, the first gets 7500*55/100 = 4125 ms; if it times out, the second gets
      // 3375*55/100 = 1856 ms and the third about 1519 ms.
      val adaptiveTimeoutMs = if (remainingResolvers > 1) {
        (remainingBudgetMs * 55L / 100L).coerceAtLeast(1L)
      } else {
        remainingBudgetMs
      }

      val addresses = runCatching { queryResolver(resolver, hostname, adaptiveTimeoutMs) }
        .getOrElse {
          // queryResolver restores the interrupt flag before throwing, which is what lets the
          // check below see an interrupted caller.
          lastError = it
          // An interrupted caller stops the whole lookup instead of moving on to the next resolver.
          if (Thread.currentThread().isInterrupted) {
            throw UnknownHostException("TMDB DoH lookup interrupted").apply { initCause(it) }
          }
          HMLog.w("TMDBImage", "TMDB DoH 解析失败 resolver=${resolver.name} error=${it.javaClass.simpleName}: ${it.message}")
          emptyList()
        }
      if (addresses.isNotEmpty()) {
        resolverSources += resolver.name
        addresses.forEach { address ->
          val key = address.hostAddress ?: return@forEach
          addressMap.putIfAbsent(key, address)
        }
      }
      // Stops once two IPv4 addresses not flagged by badIpTracker are collected; otherwise later
      // resolvers are asked too and their addresses merged.
      val ipv4Available = addressMap.values.count { it is Inet4Address && !badIpTracker.isUnexpired(it) }
      if (ipv4Available >= 2) {
        break
      }
    }

    // Any DoH answer ends the cooldown and credits the first resolver that returned addresses.
    if (addressMap.isNotEmpty()) {
      systemFallbackUntil = null
      sourceByHost[requestedHost] = when {
        resolverSources.size > 1 -> resolverSources.first()
        resolverSources.size == 1 -> resolverSources.single()
        else -> "alidns"
      }
      return LookupOutcome(addressMap.values.toList())
    }

    // Reached only when every DoH resolver failed or returned nothing. An empty system answer is
    // thrown inside the try so it is reported like a system DNS error, with both messages.
    if (systemDns != null) {
      try {
        val systemAddresses = systemDns.lookup(hostname)
        if (systemAddresses.isEmpty()) {
          throw UnknownHostException("All TMDB DoH resolvers failed and system DNS returned empty")
        }
        // A working fallback makes resolve try system DNS first for the next 15 seconds.
        systemFallbackUntil = nowMillis() + 15000L
        sourceByHost[requestedHost] = "system"
        return LookupOutcome(systemAddresses)
      } catch (e: Throwable) {
        throwAllResolversFailed(lastError, e)
      }
    }

    // Without system DNS, the last resolver error becomes the cause, or there is no cause if none
    // was recorded.
    val failure = UnknownHostException("TMDB DoH failed: ${lastError?.message ?: "no addresses"}")
    lastError?.let { failure.initCause(it) }
    throw failure
  }

  private fun throwAllResolversFailed(lastError: Throwable?, cause: Throwable): Nothing {
    val unknownHostException = UnknownHostException(
      "TMDB DoH failed (${lastError?.message}) and system DNS fallback failed (${cause.message})"
    )
    unknownHostException.initCause(cause)
    throw unknownHostException
  }

  // Orders addresses as healthy IPv4, healthy IPv6, then sidelined IPv4 and sidelined IPv6; each sidelined
  // group is sorted by its tracker score.
  internal fun orderAddresses(addresses: List<InetAddress>): List<InetAddress> {
    val activeV4 = ArrayList<InetAddress>()
    val activeV6 = ArrayList<InetAddress>()
    val benchedV4 = ArrayList<InetAddress>()
    val benchedV6 = ArrayList<InetAddress>()
    for (address in addresses) {
      val sidelined = badIpTracker.isUnexpired(address)
      val isIpv4 = address is Inet4Address
      when {
        isIpv4 && !sidelined -> activeV4.add(address)
        !isIpv4 && !sidelined -> activeV6.add(address)
        isIpv4 -> benchedV4.add(address)
        else -> benchedV6.add(address)
      }
    }
    // sortWith is stable, so sidelined addresses with equal scores keep their input order.
    if (benchedV4.size > 1) benchedV4.sortWith(compareBy<InetAddress> { badIpTracker.scoreOf(it) })
    if (benchedV6.size > 1) benchedV6.sortWith(compareBy<InetAddress> { badIpTracker.scoreOf(it) })
    return activeV4 + activeV6 + benchedV4 + benchedV6
  }

  // Coalesces concurrent lookups for the same host onto one in-flight resolution. The first caller submits
  // a task to a dedicated lookup pool; any caller that arrives while that task is still pending will share
  // its outcome instead of queueing another DoH lookup.
  override fun lookup(hostname: String): List<InetAddress> {
    // Hosts differing only in case share one entry; ResolveTask still receives the original
    // hostname as well.
    val requestedHost = hostname.lowercase(Locale.ROOT)
    val (pending, isNew) = synchronized(inFlight) {
      val existing = inFlight[requestedHost]
      if (existing != null) {
        // attempts counts callers waiting on this entry; each one decrements it in the finally
        // block.
        existing.attempts++
        existing to false
      } else {
        val fresh = PendingLookup()
        fresh.attempts = 1
        inFlight[requestedHost] = fresh
        fresh to true
      }
    }

    if (isNew) {
      val task = try {
        lookupExecutor.submit(ResolveTask(pending, this, hostname, requestedHost))
      } catch (e: RejectedExecutionException) {
        synchronized(inFlight) {
          if (inFlight[requestedHost] === pending) inFlight.remove(requestedHost)
        }
        pending.future.completeExceptionally(
          UnknownHostException("TMDB DNS lookup rejected for $hostname").apply { initCause(e) }
        )
        null
      }
      // Recorded under the lock so the last leaving caller can cancel it; if every caller already
      // left and the lookup is unfinished, it is cancelled here.
      if (task != null) synchronized(inFlight) {
        pending.task = task
        if (0 >= pending.attempts && !pending.future.isDone) {
          task.cancel(true)
        }
      }
    }

    val policy = contextHolder.get()
    // Per-caller future: cancelling it through the policy leaves the shared future intact for
    // other waiters.
    val guard = CompletableFuture<LookupOutcome>()
    pending.future.whenComplete { res, err ->
      if (err != null) guard.completeExceptionally(err) else res?.let { guard.complete(it) }
    }

    if (policy != null) {
      policy.setOnReady { guard.cancel(true) }
    }

    try {
      // 7500 + 5000 = 12500 ms.
      val timeoutMs = 7500L.coerceAtLeast(200L) + 5000L // Slightly more than phase budget
      val outcome = guard.get(timeoutMs, TimeUnit.MILLISECONDS)
      // Ordered per call, so badIpTracker changes after the shared lookup finished still affect
      // each caller's order.
      return orderAddresses(outcome.addresses)
    } catch (e: CancellationException) {
      throw UnknownHostException("TMDB DNS lookup canceled for $hostname").apply { initCause(e) }
    } catch (e: TimeoutException) {
      throw UnknownHostException("TMDB DNS lookup timed out for $hostname").apply { initCause(e) }
    } catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
      throw UnknownHostException("TMDB DNS lookup interrupted for $hostname").apply { initCause(e) }
    } catch (e: ExecutionException) {
      // An UnknownHostException from resolution is rethrown as is; other causes are wrapped, so
      // this branch only throws UnknownHostException.
      val cause = e.cause
      if (cause is UnknownHostException) throw cause
      throw UnknownHostException("TMDB DNS lookup failed: ${cause?.message ?: e.message}").apply {
        cause?.let(::initCause)
      }
    } finally {
      if (policy != null) policy.setOnReady(null)
      // Only the last caller to leave an unfinished lookup removes the entry and cancels its task,
      // outside the lock.
      val taskToCancel = synchronized(inFlight) {
        pending.attempts--
        if (pending.attempts <= 0 && !pending.future.isDone) {
          if (inFlight[requestedHost] === pending) {
            inFlight.remove(requestedHost)
          }
          pending.task
        } else {
          null
        }
      }
      taskToCancel?.cancel(true)
    }
  }
}
