/*
 * Keeps cross-source match results per work identity in a process-wide concurrent map and merges
 * each new batch into what is already stored. Every cacheMatches call first evicts entries last
 * written more than 30 minutes ago, then rewrites the entry, which refreshes its timestamp.
 */
package com.melrelio.app.ui.actor

import app.data.model.MediaItem
import app.data.model.createActor
import java.util.concurrent.ConcurrentHashMap

object ActorIdentityCache {
    val cache = ConcurrentHashMap<String, CacheEntry>()

    /**
     * Age counts from the last write, so an entry that keeps getting updated never expires; 30 *
     * 60 * 1000 ms is 30 minutes.
     */
    fun evictExpired() {
        val cutoff = System.currentTimeMillis()
        cache.entries.removeIf { cutoff - it.value.createdAtMs > 30 * 60 * 1000L }
    }

    fun cacheMatches(identity: ActorEntry, matches: List<CrossSourceSeedMatch>, complete: Boolean) {
        evictExpired()
        // An empty batch writes nothing and does not refresh an existing entry's timestamp.
        if (matches.isEmpty()) return

        val key = identity.key
        val existing = cache[key]

        val mergedMatches = if (existing != null) {
            val mergedMap = existing.matches.associateBy { it.sourceIdentifier }.toMutableMap()
            matches.forEach { newMatch ->
                val previous = mergedMap[newMatch.sourceIdentifier]
                // A stored match for the same source is kept only when it yields an identity
                // through buildIdentity and the new one does not; in every other case, the new
                // match replaces it.
                val shouldReplace = previous == null ||
                    (previous.media as? MediaItem)?.let(ActorIdCodec::buildIdentity) == null ||
                    (newMatch.media as? MediaItem)?.let(ActorIdCodec::buildIdentity) != null
                if (shouldReplace) {
                    mergedMap[newMatch.sourceIdentifier] = newMatch
                }
            }
            // Merged results are sorted by sourceOrder, then sourceName; a first batch is stored
            // in the order given.
            mergedMap.values.sortedWith(compareBy(CrossSourceSeedMatch::sourceOrder, CrossSourceSeedMatch::sourceName))
        } else {
            matches
        }

        // When identities differ, the titles of both are joined, the stored year wins, and kind
        // and id come from the new identity; if createActor returns null, the new identity is used
        // as is.
        val entryIdentity = if (existing != null && existing.identity != identity) {
            val mergedAppearances = existing.identity.titles + identity.titles
            val bestYear = existing.identity.year ?: identity.year
            createActor(identity.kind, identity.id, mergedAppearances, bestYear) ?: identity
        } else {
            identity
        }

        // isComplete, once true, stays true while the entry lives.
        cache[key] = CacheEntry(
            identity = entryIdentity,
            matches = mergedMatches,
            isComplete = complete || (existing?.isComplete == true),
            createdAtMs = System.currentTimeMillis(),
        )
    }

    /**
     * One cached work: its identity, the matches found so far, whether the lookup finished, and
     * when it was last written.
     */
    data class CacheEntry(
        val identity: ActorEntry,
        val matches: List<CrossSourceSeedMatch>,
        val isComplete: Boolean,
        val createdAtMs: Long,
    )
}
