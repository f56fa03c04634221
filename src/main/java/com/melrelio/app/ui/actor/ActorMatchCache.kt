/*
 * Keeps cross-source matches per work identity in a process-wide concurrent map and merges each
 * new batch into what is already stored. cacheMatches first drops stale entries, then merges the
 * old and new matches by sourceIdentifier, sorts them, carries over completeness and combines the
 * two identities' titles and release year before storing a fresh timestamped entry.
 */
package com.melrelio.app.ui.actor

import app.logging.MediaIds
import app.model.MediaSourceUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory incremental cross-source match cache, keyed by [PlaybackWorkIdentity.key].
 */
internal object ActorMatchCache {
    val cache = ConcurrentHashMap<String, CacheEntry>()

    fun evictExpired() {
        val now = System.currentTimeMillis()
        // A single timestamp is taken once so every entry is judged against the same moment.
        cache.entries.removeIf { StaleEntryPredicate(now)(it) }
    }

    fun cacheMatches(identity: PlaybackWorkIdentity, matches: List<CrossSourceSeedMatch>, isComplete: Boolean) {
        evictExpired()
        // An empty batch leaves any stored entry untouched, although expired entries have already
        // been evicted.
        if (matches.isEmpty()) return
        val key = identity.key
        val existing = cache[key]
        val mergedMatches = if (existing != null) {
            val byKey = LinkedHashMap<String, CrossSourceSeedMatch>()
            for (m in existing.matches.filterIsInstance<CrossSourceSeedMatch>()) {
                byKey[m.sourceIdentifier] = m
            }
            for (m in matches) {
                val old = byKey[m.sourceIdentifier]
                // A new match replaces the old one unless the old media resolves to a request and
                // the new one does not; e.g. old resolvable and new unresolvable keeps old.
                if (old == null || MediaIds.toMediaRequest(old.media) == null || MediaIds.toMediaRequest(m.media) != null) {
                    byKey[m.sourceIdentifier] = m
                }
            }
            // Ties on sourceOrder fall back to sourceName, giving a stable display order.
            byKey.values.sortedWith(compareBy({ it.sourceOrder }, { it.sourceName }))
        } else {
            matches
        }
        // Completeness is sticky: once an entry is complete, a later incomplete batch cannot clear
        // it.
        val mergedIsComplete = isComplete || (existing?.isComplete == true)

        // Merge the cached identity's alias titles and release year into the new identity.
        val mergedIdentity = if (existing != null && existing.identity != identity) {
            val mergedTitles = existing.identity.titles + identity.titles
            // The cached year wins; the new identity's year is used only when the cached one is
            // null.
            val mergedReleaseYear = existing.identity.releaseYear ?: identity.releaseYear
            // If createProfile returns null, the new identity is stored as it is.
            MediaSourceUtils.createProfile(identity.kind, identity.tmdbId, mergedTitles, mergedReleaseYear) ?: identity
        } else identity
        cache[key] = CacheEntry(mergedIdentity, mergedMatches, mergedIsComplete, System.currentTimeMillis())
    }
}
