/*
 * Returns a portrait profile for a string parsed as a TMDB id, or null if parsing fails. A cached
 * portrait is returned directly; otherwise the request joins or starts a shared load in
 * pendingRequests, keyed by id, app language and size, and waits for it.
 */
package com.melrelio.app.ui.actor

internal class PortraitLoader(
    private val viewModel: ActorViewModel,
    private val actorName: String
) {
    suspend fun load(): ActorProfile? {
        val seedTmdbPersonId = CastMatcher.parseTmdbId(actorName)
        return if (seedTmdbPersonId != null) {
            val portraitSize = viewModel.portraitSize
            viewModel.repository.getCachedPortrait(seedTmdbPersonId, portraitSize)
                ?: run {
                    // Concurrent requests for the same portrait share one in-flight load.
                    val language = ActorDetailResolver.getAppLanguageTag()
                    val key = ActorProfileCache.cacheKey(seedTmdbPersonId, language, portraitSize)
                    viewModel.repository.pendingRequests.computeIfAbsent(key) {
                        viewModel.repository.startPortraitLoad(seedTmdbPersonId, language, portraitSize, key)
                    }.await()
                }
        } else {
            null
        }
    }
}
