/*
 * Starts one `async` per source and passes each section its index, then waits for every result
 * before merging them.
 */
package app.ui.compose

import com.melrelio.app.data.model.MediaFolder
import catalog.CatalogWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Loads every entry of [sources] in parallel on the IO dispatcher and merges the results. */
private class LoadAllPages(
    private val sources: List<MediaFolder>,
    private val loader: MetadataRepository,
    private val resolver: CatalogWork,
) {
    suspend fun loadAll(scope: CoroutineScope): List<MediaList<StorageInfo>> {
        val deferred = sources.mapIndexed { i, section ->
            scope.async(Dispatchers.IO) {
                with(loader) { catalogClient.choicesFetchLambda(section, i, resolver) }
            }
        }
        // `awaitAll` keeps the source order, so the flattened list follows `sources`; one failed
        // load makes the whole call throw.
        return deferred.awaitAll().flatten()
    }
}
