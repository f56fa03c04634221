/*
 * A suspend function object that fetches one Emby item: it builds a FetchCall from the resolver's
 * repository and the item's id, then returns what that call yields.
 */
package app.mediadetail

import app.emby.EmbyMediaWrapper
import app.emby.FetchCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteFetchLambda(
    private val resolver: RemoteSourceResolver,
    private val media: EmbyMediaWrapper
) : suspend (CoroutineScope) -> Any? {
    /**
     * Fetches the wrapped item through the resolver's repository on the IO dispatcher.
     */
    override suspend fun invoke(p1: CoroutineScope): Any? {
        val repository = resolver.repository
        // The repository and id are read on the caller's dispatcher; only the FetchCall body runs
        // on IO.
        val itemId = media.item.itemId()
        @Suppress("UNCHECKED_CAST")
        val block = FetchCall(repository, itemId, null) as suspend CoroutineScope.() -> Any?
        return withContext(Dispatchers.IO, block)
    }
}
