/*
 * Loads one list of continue-watching items through the repository's request limiter and maps each
 * one for the given channel. Any failure other than cancellation becomes an empty list.
 */
package app.home

import app.messaging.FcmMessage
import app.plex.PlexContinueItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

private class FetchListSuspendLambda(
    private val loader: PanoramaRepository,
    private val block: PlexContinueItem,
    private val channel: FcmMessage,
) : suspend (CoroutineScope) -> List<PlexContinueItem> {
    override suspend fun invoke(scope: CoroutineScope): List<PlexContinueItem> {
        val result = runCatching {
            // withPermit holds a permit for the whole fetch, so the limiter bounds how many
            // fetches run at once.
            loader.requestLimiter.withPermit {
                loader.client.value.fetchItems(block)
            }
        }
        val error = result.exceptionOrNull()
        // Rethrown so that coroutine cancellation still stops the caller instead of being
        // swallowed as an empty result.
        if (error is CancellationException) throw error
        return result.getOrNull().orEmpty().map { loader.mapPlexItem(it, block, channel) }
    }
}
