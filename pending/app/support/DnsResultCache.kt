/*
 * Keeps expiry times in a concurrent map keyed by the address's text form. store sets the expiry
 * to now plus ttlMillis and evicts entries first when a new key would pass the limit. isCached
 * checks the expiry and removes stale entries as it finds them. getExpiryMillis reads the stored
 * time without checking it. The clock is injected through nowMillis.
 */
package app.support

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/** Remembers addresses until their expiry time, holding at most [maxEntries] of them. */
class DnsResultCache(
    val ttlMillis: Long = 5 * 60_000L,
    val maxEntries: Int = 64,
    val nowMillis: () -> Long = BottomStatusView.Companion::nowMillis,
) {
    val entries = ConcurrentHashMap<String, Long>()

    fun store(address: InetAddress) {
        val key = address.hostAddress ?: return
        val now = nowMillis()
        // Eviction runs only for a new key; storing a key that is already present just moves its
        // expiry forward.
        if (entries.size >= maxEntries && !entries.containsKey(key)) {
            val isExpired = ExpiryOrDrawFunction(now, 0)
            entries.entries.removeIf { isExpired(it) as Boolean }
            if (entries.size >= maxEntries) {
                // Still full: drop the entry that expires first.
                val oldest = entries.entries.minByOrNull { it.value }
                if (oldest != null) {
                    entries.remove(oldest.key)
                }
            }
        }
        entries[key] = now + ttlMillis
    }

    fun getExpiryMillis(address: InetAddress): Long {
        // Returns 0 both for an address with no text form and for one that is not cached.
        val key = address.hostAddress ?: return 0
        return entries[key] ?: 0
    }

    fun isCached(address: InetAddress): Boolean {
        val key = address.hostAddress ?: return false
        val expiresAt = entries[key] ?: return false
        val now = nowMillis()
        return if (expiresAt <= now) {
            // The two-argument remove deletes only if the expiry is unchanged, so a store running
            // at the same time that refreshed the key is kept.
            entries.remove(key, expiresAt)
            false
        } else {
            true
        }
    }
}
