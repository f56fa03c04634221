/*
 * Builds one home row for a Plex section from its latest items, fetched while holding the
 * repository's fetch limiter, and returns the row along with the raw items.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder
import app.bytes.ByteArrayHelper
import app.plex.FeedItemSource
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSection
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/** Builds one library row for a Plex section from its most recently added items. */
class BuildRowCoroutine(
    private val folder: MediaFolder,
    private val section: PlexSection,
    private val source: PanoramaSource,
    private val repo: PanoramaRepository,
    private val resource: PlexResource
) : suspend (CoroutineScope) -> Pair<HomePanoramaLibraryRow, List<PlexMedia>> {
    override suspend operator fun invoke(scope: CoroutineScope): Pair<HomePanoramaLibraryRow, List<PlexMedia>> {
        val sectionResult = try {
            repo.fetchLimiter.acquire()
            // The inner finally releases the limiter whether the fetch succeeds or throws.
            try {
                Result.success(
                    repo.plexClient.getSectionLatest(
                        resource, section.key, "addedAt", 16
                    )
                )
            } finally {
                repo.fetchLimiter.release()
            }
        } catch (cause: Throwable) {
            // Any failure, including one from acquire, becomes a failed result instead of
            // escaping.
            Result.failure<List<PlexMedia>>(cause)
        }
        val failure = sectionResult.exceptionOrNull()
        // Cancellation is rethrown so the coroutine still stops, and only other errors produce an
        // error row.
        if (failure is CancellationException) throw failure
        val shelf = (sectionResult.getOrNull() ?: emptyList<PlexMedia>()).map { item ->
            PlexMediaWrapper(item, resource) as PanoramaMedia
        }
        // The id is built from "plex:", the folder id, ":" and the section key, and isError marks
        // a failed fetch whose row has no items.
        val row = HomePanoramaLibraryRow(
            id = ByteArrayHelper.concatFour(
                "plex:",
                folder.id,
                ":",
                section.key
            ),
            title = section.title,
            source = source,
            kind = FeedItemSource(section),
            items = shelf,
            isError = sectionResult.isFailure
        )
        // After a failed fetch the second value is an empty list, matching the empty row.
        return row to (sectionResult.getOrNull() ?: emptyList<PlexMedia>())
    }
}
