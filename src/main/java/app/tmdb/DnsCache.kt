/*
 * Tracks host addresses, keyed by their text form in a concurrent map, each with an expiry 300000
 * ms (five minutes) ahead. The map is capped at 64 entries. addHost sets or refreshes an expiry
 * and evicts entries when the map is full. isUnexpired checks an address and drops its entry once
 * it has expired, and removeHost clears it.
 */
package app.tmdb

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/** Keeps an expiry time for addresses that recently failed to connect. */
class DnsCache {
    private val ttlMillis: Long = 300000L

    private val maxSize: Int = 64

    private val clock: () -> Long = SystemMillisClock

    private val expiryByHost = ConcurrentHashMap<String, Long>()

    fun addHost(address: InetAddress) {
        val host = address.hostAddress ?: return
        val now = clock()
        // Eviction runs only when a new host is added to a full map, so refreshing a known host
        // never evicts.
        if (expiryByHost.size >= maxSize && !expiryByHost.containsKey(host)) {
            // Make room: drop expired entries first, then the one expiring soonest.
            expiryByHost.entries.removeIf(ExpiredEntryPredicate(now)::invoke)
            if (expiryByHost.size >= maxSize) {
                expiryByHost.entries.minByOrNull { it.value }?.let {
                    expiryByHost.remove(it.key)
                }
            }
        }
        expiryByHost[host] = now + ttlMillis
    }

    fun expiryOf(address: InetAddress): Long {
        val host = address.hostAddress ?: return 0L
        return expiryByHost[host] ?: 0L
    }

    fun isUnexpired(address: InetAddress): Boolean {
        val host = address.hostAddress ?: return false
        val expiry = expiryByHost[host] ?: return false
        if (expiry <= clock()) {
            // The two-argument remove deletes the entry only if its expiry is unchanged, so a
            // concurrent refresh survives.
            expiryByHost.remove(host, expiry)
            return false
        }
        return true
    }

    fun removeHost(address: InetAddress) {
        val host = address.hostAddress ?: return
        expiryByHost.remove(host)
    }
}
