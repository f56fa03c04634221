/*
 * Looks up textRepository only when the coroutine runs. It then passes the repository and source
 * to ReadTextFromIoCoroutine on Dispatchers.IO and returns that block's result.
 */
package app.mediadetail

import app.emby.ReadTextFromIoCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads [source] through the item's repository on the IO dispatcher. */
class ReadTextCoroutine(
    private val item: ArtworkItem,
    private val source: String,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val repository = item.textRepository
        return withContext(
            Dispatchers.IO,
            ReadTextFromIoCoroutine(repository, source, null)
        )
    }
}
