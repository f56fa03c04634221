/*
 * Resolves a Plex source against the stored player sources, inserts it if it is new or saves it
 * otherwise, and records analytics for success or failure.
 */
package app.mediasource.ui

import app.analytics.AnalyticsEvents
import app.data.PlayerSourceRepository
import app.plex.PlexResource
import kotlinx.coroutines.flow.first

internal suspend fun resolveSourceSuspend(
    repository: PlayerSourceRepository,
    resourcesXml: String,
    connections: List<PlexResource>,
    baseUrl: String?
): SaveResult {
    return try {
        val result = PlexSourceResolver.resolve(
            resourcesXml,
            connections,
            repository.observePlayerSources().first(),
            baseUrl
        ).also { resolved ->
            if (resolved.isAdd) {
                repository.insertSource(resolved.source)
            } else {
                repository.savePlayerSource(resolved.source)
            }
        }
        AnalyticsEvents.trackSourceAdded("plex", null, result.isAdd)
        result
    } catch (error: Exception) {
        AnalyticsEvents.trackSourceAddResult("plex", "save", error)
        // The failure is recorded and then rethrown, so the caller still sees it.
        throw error
    }
}
