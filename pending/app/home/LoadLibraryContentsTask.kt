/*
 * Fetches up to 16 of the newest items of one library section, sorted by addedAt, under the
 * repository's request limiter. It returns a display row together with the raw media list that
 * LoadHomeContentTask uses for its recently added entries. Any failure other than cancellation
 * becomes an empty row flagged as failed instead of being thrown.
 */
package app.home

import app.account.PlexAccount
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSection
import app.plex.PlexSectionWrapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

internal class LoadLibraryContentsTask(
    private val account: PlexAccount,
    private val section: PlexSection,
    private val source: SourceDescriptor,
    private val repo: PanoramaRepository,
    private val server: PlexResource,
) {
    suspend fun invoke(coroutineScope: CoroutineScope): Pair<HomePanoramaLibraryRow, List<PlexMedia>> {
        val fetched = runCatching {
            repo.requestLimiter.withPermit {
                repo.client.value.getSectionLatest(
                    server,
                    sectionId = section.key,
                    sort = "addedAt",
                    limit = 16,
                )
            }
        }
        val cause = fetched.exceptionOrNull()
        // runCatching also catches cancellation, so it is rethrown here to let the enclosing
        // coroutine stop instead of being recorded as a failed row.
        if (cause is CancellationException) throw cause
        // A failed fetch yields an empty row that is flagged as failed.
        val items = fetched.getOrNull().orEmpty()
        val wrapped = items.map { PlexMediaWrapper(it, server) }
        // The row and the unwrapped items are returned as a pair so the caller can use both; after
        // a failed fetch, both are empty.
        return HomePanoramaLibraryRow(
            key = "plex:${account.id}:${section.key}",
            title = section.title,
            source = source,
            section = PlexSectionWrapper(section),
            items = wrapped,
            failed = fetched.isFailure,
        ) to items
    }
}
