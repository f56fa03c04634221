/*
 * Suspending callable that runs fetchItems with the session's repository and raw media source id
 * on the IO dispatcher.
 */
package app.mediadetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IoCallLambda(private val owner: PlaybackSession, private val rawMediaSourceId: String) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) { fetchItems(owner.repository, rawMediaSourceId) }
}
