/*
 * Loads metadata results for a catalog work, turns each into a match concurrently, and orders the
 * matches with a comparator built from the same repository.
 */
package app.ui.compose

import catalog.CatalogEpisode
import catalog.CatalogWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class MediaListSorter(
    private val metadataMap: MetadataRepository,
    private val fileMap: CatalogWork,
    private val params: CatalogEpisode
) {
    // Fetches every result in parallel on IO, drops the missing ones and sorts the rest
    suspend fun sortMatches(): List<CatalogMediaMatch> = coroutineScope {
        val metaResults = metadataMap.loadResults(fileMap)
        // coroutineScope waits for every async child, so a fetch that throws cancels its siblings
        // and the exception leaves sortMatches.
        val fileMatches = metaResults.map { meta: CatalogMediaMeta ->
            async(Dispatchers.IO, block = SafeFetchLambda(metadataMap, meta, fileMap, params))

        }.awaitAll().filterNotNull()

        return@coroutineScope fileMatches.sortedWith(ChainedComparator(OrderComparator(metadataMap)))
    }
}
