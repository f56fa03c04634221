/*
 * Walks a paged library listing from a start offset and returns the first page that has items
 * passing the predicate, or the last page. Each fetched page is checked for an impossible total
 * and for repeating the page before it. Matches are deduplicated by id, and the offset for the
 * next call is returned.
 */
package app.emby

import java.io.IOException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal object PageLoader {
    suspend fun loadPages(
        startIndex: Int,
        predicate: (EmbyItem) -> Boolean,
        fetchPage: suspend (Int) -> EmbyItemsResult
    ): EmbyLibraryPage {
        var startIndex = startIndex
        var previousPage: List<EmbyItem>? = null
        // A negative offset throws IllegalArgumentException before anything is fetched.
        require(startIndex >= 0)

        while (true) {
            // A cancellation check runs before and after each fetch, so a cancelled caller stops
            // instead of looping over skipped pages.
            coroutineContext.ensureActive()
            val page = fetchPage(startIndex)
            coroutineContext.ensureActive()
            val totalCount = page.totalRecordCount
            if (totalCount != null) {
                // Example: totalCount 100, startIndex 40 and an empty page would loop forever, so
                // it throws.
                if (totalCount < 0 || (page.items.isEmpty() && startIndex < totalCount))
                    throw IOException("Invalid media library pagination")
            }
            val pageItems = page.items
            val pageIds = pageItems.map { it.id }
            if (pageIds.isNotEmpty()) {
                val previousIds = previousPage?.map { it.id }
                // Only the immediately previous skipped page is compared, so two pages that
                // alternate would not be caught.
                if (pageIds == previousIds) {
                    throw IllegalStateException("Media server repeated a library page")
                }
            }

            // Example: startIndex 40 with 20 items gives 60; with totalCount 100, hasMore is true.
            val nextStartIndex = startIndex + pageItems.size
            val hasMore = pageItems.isNotEmpty() && (totalCount == null || nextStartIndex < totalCount)
            val matchedItems = pageItems.filter { predicate(it) }
            // Deduplication applies only within this one page, so an item can still appear again
            // in a later call.
            val seen = HashSet<String>()
            val items = ArrayList<EmbyItem>()
            for (item in matchedItems) {
                if (seen.add(item.id)) items.add(item)
            }

            // Skip pages whose items were all filtered out while more pages remain.
            if (items.isNotEmpty() || !hasMore) {
                return EmbyLibraryPage(nextStartIndex, items, hasMore)
            }
            startIndex = nextStartIndex
            previousPage = pageItems
        }
    }
}
