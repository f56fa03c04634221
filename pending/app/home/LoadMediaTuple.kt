/*
 * Fetches the latest items of one Emby library on the IO dispatcher, holding a requestLimiter
 * permit. It builds a HomePanoramaLibraryRow from them and returns that row together with the raw
 * items. A failed request still yields a row, with no items and failed set, while cancellation is
 * rethrown.
 */
package app.home

import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.EmbyItem
import app.emby.EmbyMediaWrapper
import app.emby.EmbySectionWrapper
import app.emby.EmbyView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import app.home2.PanoramaSource

internal class LoadMediaTuple(
    private val library: EmbyView,
    private val query: EmbyClient,
    private val server: MediaFolder,
    private val filter: PanoramaSource,
    private val repository: PanoramaRepository,
) {
    suspend operator fun invoke(): Pair<HomePanoramaLibraryRow, List<EmbyItem>> {
        val section = EmbySectionWrapper(library, query.connectConfig, query.auth, query.mediaSourceType)
        val result = runCatching {
            repository.requestLimiter.withPermit {
                withContext(Dispatchers.IO) {
                    query.getLatestItems(library)
                }
            }
        }
        // Only cancellation escapes, so the caller's coroutine still stops; other errors are kept
        // in result.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
        }
        // A failed request leaves items empty, so the row and the returned list are both empty.
        val items = result.getOrNull().orEmpty()
        // sourceId joins the server identifier and library id, e.g. identifier s1 and library 7
        // give "emby:s1:7". The failed flag lets an error be told apart from a library that has no
        // items.
        val row = HomePanoramaLibraryRow(
            sourceId = "emby:${server.identifier}:${library.id}",
            title = library.name,
            source = filter,
            library = section,
            items = items.map { item -> EmbyMediaWrapper(item, query.connectConfig, query.auth, query.mediaSourceType) },
            failed = result.isFailure,
        )
        return row to items
    }
}
