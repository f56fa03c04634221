/*
 * Returns an empty list for any failure other than cancellation, and holds the limiter only during
 * the network call.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder
import app.plex.PlexMedia
import app.plex.PlexResource
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/** Fetches the continue-watching items of [resource] under the repository's fetch limiter and maps them for [folder]. */
class SectionFetchLambda(
    private val folder: MediaFolder,
    private val resource: PlexResource,
    private val repo: PanoramaRepository
) : suspend (CoroutineScope) -> List<*> {
    override suspend operator fun invoke(scope: CoroutineScope): List<*> {
        val result = try {
            // Acquire sits inside the outer try, so a failure there also yields an empty result.
            repo.fetchLimiter.acquire()
            try {
                Result.success(repo.plexClient.getContinueWatching(resource))
            } finally {
                repo.fetchLimiter.release()
            }
        } catch (cause: Throwable) {
            Result.failure<List<PlexMedia>>(cause)
        }
        val failure = result.exceptionOrNull()
        // Rethrowing cancellation lets the enclosing coroutine stop instead of returning an empty
        // list.
        if (failure is CancellationException) throw failure
        val raw = result.getOrNull() ?: emptyList()
        // Each item is converted by the repository with this resource and folder, one output per
        // input.
        return raw.map { item -> repo.mapPlexItem(item, resource, folder) }
    }
}
