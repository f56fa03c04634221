/*
 * Loads paged reviews for one ChannelRequest into a StateFlow of ReviewListState, asking for 20
 * items per page and skipping items whose id is already listed. setFilterAndSort and reload reset
 * paging to 0 and then call loadPage. A random request id lets only the latest loadPage call write
 * its result or error.
 */
package app.zaldadex

import app.catalog.auth.AccountService
import com.melrelio.app.utils.HMLog
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ZaldaDexListController(
    private val target: ChannelRequest,
    private val accountService: AccountService
) {
    private val TAG = "ZaldaDexListCtrl"

    private val service = ReviewService(accountService)
    private val _state = MutableStateFlow(
        ReviewListState(emptyList(), ReviewFilter.ALL, ReviewSort.HOT, false, false, false)
    )
    val state: StateFlow<ReviewListState> = _state.asStateFlow()

    /**
     * The last page number the server returned. loadPage asks for currentPage + 1, so 0 means the
     * next fetch is page 1.
     */
    private var currentPage = 0
    /**
     * The id of the most recent loadPage call. Each call checks it again after the fetch and drops
     * its outcome if it has changed.
     */
    private var currentRequestId: UUID? = null

    suspend fun setFilterAndSort(filter: ReviewFilter? = null, sort: ReviewSort? = null) {
        val current = _state.value
        val newFilter = filter ?: current.filter
        val newSort = sort ?: current.sort
        // Reloads only on a real change or when the list is empty, so setting the same filter and
        // sort on a loaded list does nothing.
        if (newFilter != current.filter || newSort != current.sort || current.items.isEmpty()) {
            _state.update { it.copy(filter = newFilter, sort = newSort) }
            reload()
        }
    }

    suspend fun loadPage() {
        val requestId = UUID.randomUUID()
        currentRequestId = requestId

        val filter = _state.value.filter
        val sort = _state.value.sort
        val pageToLoad = currentPage + 1

        _state.update { it.copy(loading = true, error = false) }
        try {
            val token = accountService.getToken()
            val pageData = service.fetchPage(
                target = target,
                sort = sort,
                filter = filter,
                page = pageToLoad,
                limit = 20,
                token = token
            )

            // A newer request has started; drop this result
            if (requestId != currentRequestId) return

            _state.update { state ->
                val existingIds = state.items.map { it.id }.toSet()
                // Example: if the listed ids are {a, b} and the page brings {b, c}, only c is
                // appended.
                val newUnique = pageData.items.filter { it.id !in existingIds }
                state.copy(
                    items = state.items + newUnique,
                    loading = false,
                    hasMore = pageData.pagination.hasNextPage,
                    error = false
                )
            }
            // This comes from the server's pagination rather than pageToLoad, so the next call
            // follows the page that was actually returned.
            currentPage = pageData.pagination.page
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being shown as a load
            // error.
            throw e
        } catch (e: Exception) {
            // A failure from an older request leaves the state, including its loading flag, to the
            // newer request.
            if (requestId != currentRequestId) return
            HMLog.w(TAG, "Failed to load review page $pageToLoad for ${target.id}: ${e.message}")
            _state.update { it.copy(loading = false, error = true) }
        }
    }

    suspend fun reload() {
        // Clearing items first means loadPage's duplicate check starts from an empty list and page
        // 1 is requested.
        currentPage = 0
        _state.update { it.copy(items = emptyList(), hasMore = false, error = false) }
        loadPage()
    }
}
