/*
 * Pulls a paged media library through a fetch function supplied by the caller. It stops at the
 * first page that has items passing a filter, or when the server runs out of pages. fetchAllPages
 * runs the loop and checks for cancellation around each fetch. validatePage rejects impossible
 * totals, and hasNextPage uses the advanced index and the reported total to decide whether to
 * continue. The returned page carries the next start index, so a caller can resume from there.
 */
package app.emby

import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

abstract class LibraryPager {

    companion object {
        /**
         * Fetches library pages starting at [startIndex], applying the given
         * [filter] to each page's items.
         *
         * Returns as soon as a page produces at least one visible item,
         * or when the server reports no more pages.
         */
        suspend fun fetchAllPages(
            startIndex: Int,
            filter: (EmbyItem) -> Boolean,
            fetch: suspend (Int) -> EmbyItemsResult,
        ): EmbyLibraryPage {
            require(startIndex >= 0)
            var index = startIndex
            var previousIds: List<String?>? = null

            while (true) {
                currentCoroutineContext().ensureActive()
                val response = fetch(index)
                currentCoroutineContext().ensureActive()
                val items = response.items
                validatePage(index, items, response.totalRecordCount)

                val itemIds = items.map { it.id }
                // A non-empty page whose ids match the previous page's means the server did not
                // move forward, so the loop fails instead of spinning forever.
                if (itemIds.isNotEmpty() && itemIds == previousIds) {
                    error("Media server repeated a library page")
                }
                previousIds = itemIds

                val advancedIndex = index + items.size
                val hasMore = hasNextPage(advancedIndex, items.isNotEmpty(), response.totalRecordCount)

                val visible = items
                    .filter(filter)
                    .distinctBy { it.id }

                if (visible.isNotEmpty() || !hasMore) {
                    return EmbyLibraryPage(advancedIndex, ArrayList(visible), hasMore)
                }

                index = advancedIndex
            }
        }

        private fun validatePage(startIndex: Int, items: List<EmbyItem>, totalCount: Int?) {
            if (totalCount != null) {
                if (totalCount < 0 || (items.isEmpty() && startIndex < totalCount)) {
                    throw IOException("Invalid media library pagination")
                }
            }
        }

        private fun hasNextPage(advancedIndex: Int, pageHadItems: Boolean, totalCount: Int?): Boolean {
            if (!pageHadItems) return false
            // With total 120, a start of 100 and 20 items gives advancedIndex 120, so hasNextPage
            // returns false.
            totalCount?.let { return advancedIndex < it }
            return true
        }
    }
}
