/*
 * Runs a reporting block against the client the resolver returns, while holding the resolver's
 * mutex. Nothing runs while resolver.sourceLoading is set. With forceRun, the reporter sets that
 * flag for the duration of the call, so other runs skip.
 */
package app.emby

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock

class OfflinePlaybackReporter(
    private val resolver: MediaSourceResolver,
    private val forceRun: Boolean,
    private val block: suspend (EmbyClient) -> Unit,
) {
    suspend fun run() {
        resolver.mutex.withLock {
            if (resolver.sourceLoading) return
            if (forceRun) resolver.sourceLoading = true
            try {
                // If resolveSource returns null, the block does not run.
                resolver.resolveSource()?.let { client ->
                    block(client)
                }
            } catch (e: CancellationException) {
                // Rethrows cancellation so the coroutine still cancels instead of logging it as a
                // failure.
                throw e
            } catch (e: Exception) {
                HMLog.w("EmbyOfflinePlayback", "offline playback report failed", e)
            } finally {
                if (forceRun) resolver.sourceLoading = false
            }
        }
    }
}
