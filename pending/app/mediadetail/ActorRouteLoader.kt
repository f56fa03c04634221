/*
 * Finds actor credits that match one ActorQuery across every media source folder. A single
 * SearchFilter is built from the query and run against each folder. The folder lookups run
 * concurrently on the IO dispatcher, and their results are merged, deduplicated and sorted.
 */
package app.mediadetail

import app.data.MediaSourceRepository
import app.catalog.SearchFilter
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import com.melrelio.app.ui.actor.ActorQuery
import com.melrelio.app.ui.actor.ChannelKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ActorRouteLoader(
    private val repository: MediaSourceRepository,
    private val query: ActorQuery,
    private val key: String,
) {
    /**
     * coroutineScope waits for all the folder jobs; if one fails, the others are cancelled and the
     * error is rethrown.
     */
    suspend fun load(): List<CrossSourceSeedMatch> = coroutineScope {
        val folders = repository.store.folders.value
        // Kind TV maps to "tv" and anything else to "movie"; the first name becomes name (empty if
        // there is none) and the second becomes limit (null if it is missing).
        val criteria = SearchFilter(
            year = query.year,
            direction = query.title,
            type = if (query.kind == ChannelKind.TV) "tv" else "movie",
            name = query.names.firstOrNull().orEmpty(),
            limit = query.names.getOrNull(1),
        )
        // Query every folder in parallel, then drop duplicate credits by id.
        folders.mapIndexed { index, folder ->
            async(Dispatchers.IO) { loadFolderCredits(folder, key, repository, index, criteria) }
        }.awaitAll()
            .flatten()
            .distinctBy(CrossSourceSeedMatch::id)
            .sortedWith(compareBy(primarySortKey, secondarySortKey))
    }
}
