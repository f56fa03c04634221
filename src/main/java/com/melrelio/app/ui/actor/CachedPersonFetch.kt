/*
 * Runs the fetch inside coroutineScope so its async children finish or fail within this call. A
 * non-null profile is stored with its save time in memory and in prefs as JSON. Null results are
 * not cached.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.coroutineScope

internal suspend fun CachedPersonFetch(
    repository: ActorProfileCache,
    personId: String,
    language: String,
    portraitSize: PortraitSize,
    cacheKey: String
): ActorProfile? {
    return try {
        coroutineScope {
            ActorDetailFetch(language, personId, portraitSize)
        }?.also { profile ->
            val nextEnvelope = CachedProfileEnvelope(
                savedAtMs = System.currentTimeMillis(),
                profile = profile
            )
            repository.memoryCache[cacheKey] = nextEnvelope
            repository.prefs.edit()
                .putString(cacheKey, repository.gson.toJson(nextEnvelope))
                .apply()
        }
    } finally {
        // The pending entry is removed whether the fetch succeeds, returns null, throws or is
        // cancelled.
        repository.pendingRequests.remove(cacheKey)
    }
}
