/*
 * Returns null when the query yields no id, otherwise a cached result if one exists. Failing that,
 * it awaits a deferred lookup shared by every caller with the same id, locale and scope.
 */
package com.melrelio.app.ui.actor

internal suspend fun resolveSourceCoroutine(owner: ActorViewModel, queryName: String): Any? {
    val context = owner.progressContext
    val personId = CastMatcher.parseTmdbId(queryName) ?: return null
    val scope = owner.lookupScope
    context.lookupCached(personId, scope)?.let { return it }
    val locale = TmdbPersonIdResolver.getAppLocaleTag()
    val progressKey = ProgressContext.buildKey(personId, locale, scope)
    // Requests for the same key share one in-flight lookup.
    val deferred = context.inFlight.computeIfAbsent(
        progressKey,
        DeferredLookupFactory(context, personId, locale, scope, progressKey)::invoke
    )
    return deferred.await()
}
