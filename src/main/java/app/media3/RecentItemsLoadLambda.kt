package app.media3

import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.plex.PlexResource
import app.plex.PlexSection

class RecentItemsLoadLambda(
    private val repository: PlexApiClient,
    private val sectionRef: PlexResource,
    private val reverseSort: PlexSection
) {
    /**
     * Requests this section's entries sorted on "addedAt", with a count of 10.
     */
    suspend operator fun invoke(): List<PlexMedia> =
        repository.getSectionLatest(sectionRef, reverseSort.key, "addedAt", 10)
}
