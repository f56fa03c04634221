/*
 * Each call fetches one Plex section's latest items through getSectionLatest, passing the field
 * name addedAt and the count 10.
 */
package app.media3

import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.plex.PlexResource
import app.plex.PlexSection

class RecentItemsLoadLambda(
    private val client: PlexApiClient,
    private val resource: PlexResource,
    private val section: PlexSection
) {
    suspend operator fun invoke(): List<PlexMedia> =
        client.getSectionLatest(resource, section.key, "addedAt", 10)
}
