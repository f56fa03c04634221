/*
 * Pages through a library source from a starting offset until a page has items passing the title
 * filter or no pages remain. Each response is validated and compared with the previous page before
 * use, and the result carries the resume offset and whether more pages exist.
 */
package app.emby

import app.media3.FetchSectionSuspend
import app.media3.TitleMatchFilter
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Fetches pages from a paginated API endpoint until one yields matching items
 * or no more pages remain.
 */
internal object PagedFetcher {
    suspend fun fetchAllPages(
        startOffset: Int,
        filter: TitleMatchFilter,
        fetch: FetchSectionSuspend
    ): EmbyLibraryPage {
        require(startOffset >= 0)
        var offset = startOffset
        var lastRawIds: List<String>? = null

        while (true) {
            coroutineContext.ensureActive()
            val response = fetch(offset)
            coroutineContext.ensureActive()
            val total = response.totalRecordCount
            // && binds tighter than ||, so this rejects a negative total, or an empty page that
            // arrives before the reported total is reached.
            if (total != null &&
                total < 0 ||
                response.items.isEmpty() &&
                total != null &&
                offset < total
            ) {
                throw IOException(
                    "Invalid media library pagination"
                )
            }
            val rawIds = response.items.map { it.id }
            // Prevents an endless loop when the server returns the same ids as the previous page.
            if (rawIds.isNotEmpty() && rawIds == lastRawIds) {
                throw IllegalStateException("Media server repeated a library page")
            }
            val nextOffset = offset + response.items.size
            // Without a total, paging stops only at an empty page; offset 40 plus 10 items with
            // total 50 gives hasMore false.
            val hasMore = response.items.isNotEmpty() &&
                (total == null || nextOffset < total)
            val matched = response.items.filter(filter).distinctBy { it.id }
            if (matched.isNotEmpty() || !hasMore) {
                return EmbyLibraryPage(
                    items = matched,
                    nextOffset = nextOffset,
                    hasMore = hasMore
                )
            }
            offset = nextOffset
            lastRawIds = rawIds
        }
    }
}
