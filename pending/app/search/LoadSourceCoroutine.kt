/*
 * Runs a search against one fixed source off the calling thread, returning that source's results
 * for a query.
 */
package app.search

import app.parcel.SourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadSourceCoroutine(
    private val repository: SourceRepository,
    private val sourceId: String
) {
    /**
     * The caller suspends until fetch finishes on Dispatchers.IO, and any exception from fetch
     * reaches the caller.
     */
    suspend fun invoke(query: String): List<SearchResultItem> = withContext(Dispatchers.IO) {
        repository.fetch(sourceId, query)
    }
}
