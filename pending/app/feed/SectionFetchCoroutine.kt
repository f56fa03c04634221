/*
 * Returns the repository's fetch result for one server config. The scope argument is not used, so
 * the fetch runs in the caller's context.
 */
package app.feed

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CoroutineScope

// Loads the panorama part of a single server.
class SectionFetchCoroutine(
    val section: MediaFolder,
    val source: PanoramaRepository,
) : suspend (CoroutineScope) -> SavePositionCoroutine {
    override suspend fun invoke(scope: CoroutineScope): SavePositionCoroutine = source.fetch(section)
}
