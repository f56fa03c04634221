/*
 * Loads one media folder's items under the repository's request limiter, turning any failure other
 * than cancellation into an empty list.
 */
package app.home

import app.emby.EmbyItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withPermit
import com.melrelio.app.data.model.MediaFolder

class LoadAllSuspendLambda(
    private val request: MediaFolder,
    private val repository: PanoramaRepository
) {
    suspend fun invoke(): List<EmbyItem> {
        val result = runCatching {
            // withPermit suspends until a permit is free and releases it even when loading throws.
            repository.requestLimiter.withPermit {
                repository.loadLibraryItems(request)
            }
        }
        // Cancellation propagates; any other failure yields an empty list
        val error = result.exceptionOrNull()
        // runCatching also catches CancellationException, so it must be rethrown here to keep
        // coroutine cancellation working.
        if (error is CancellationException) throw error
        return result.getOrDefault(emptyList())
    }
}
