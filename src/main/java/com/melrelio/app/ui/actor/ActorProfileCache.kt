/*
 * Reads cached actor profiles for a person, locale and portrait size, first from a memory map and
 * then from shared preferences as JSON. An entry counts as valid for 24 hours from its stored
 * timestamp. Stale or unreadable entries are removed from the layer where they were found.
 */
package com.melrelio.app.ui.actor

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class ActorProfileCache(context: Application) {
    internal val prefs = context.applicationContext.getSharedPreferences("actor_profile_v3", Context.MODE_PRIVATE)
    internal val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val memoryCache = ConcurrentHashMap<String, CachedProfileEnvelope>()
    internal val pendingRequests = ConcurrentHashMap<String, Deferred<ActorProfile?>>()
    fun getCachedPortrait(tmdbPersonId: String, portraitSize: PortraitSize): ActorProfile? {
        // An id that does not parse returns null without touching either cache.
        val id = CastMatcher.parseTmdbId(tmdbPersonId) ?: return null
        val key = cacheKey(id, ActorDetailResolver.getAppLanguageTag(), portraitSize)
        val now = System.currentTimeMillis()

        val cached = memoryCache[key]
        if (cached != null) {
            // 24 h is 86,400,000 ms, so an entry stored at t is already stale when read at
            // t+86,400,000.
            if (now - cached.savedAtMs < 24 * 60 * 60 * 1000) return cached.profile
            memoryCache.remove(key)
        }

        val json = prefs.getString(key, null) ?: return null
        val fromCache = runCatching { gson.fromJson(json, CachedProfileEnvelope::class.java) }.getOrNull()

        // A parse failure is treated like an expired entry and deleted.
        if (fromCache == null || now - fromCache.savedAtMs >= 24 * 60 * 60 * 1000) {
            prefs.edit().remove(key).apply()
            return null
        }

        // A fresh disk hit is copied into memory so later reads skip the JSON parse.
        memoryCache[key] = fromCache
        return fromCache.profile
    }

    /** Starts fetching the profile in the background; CachedPersonFetch stores it and clears the pending entry. */
    internal fun startPortraitLoad(tmdbPersonId: String, language: String, portraitSize: PortraitSize, key: String): Deferred<ActorProfile?> =
        scope.async { CachedPersonFetch(this@ActorProfileCache, tmdbPersonId, language, portraitSize, key) }

    companion object {
        @Volatile internal var instance: ActorProfileCache? = null
        /**
         * Lowercasing with Locale.ROOT keeps keys the same whatever the device's case rules are.
         */
        fun cacheKey(personId: String, locale: String, size: PortraitSize): String = "$personId|${locale.lowercase(Locale.ROOT)}|${size.key}"
    }
}
