/*
 * Keeps the discovery feed state in LiveData and fills it from CatalogRepository inside
 * viewModelScope. refresh reloads hot items and every recommendation page loaded so far,
 * loadNextPage appends one more page, and retry chooses between them. Each update copies
 * currentState, so fields it does not name keep their last value. refresh does nothing while
 * either job is active, and loadNextPage waits for an initial load or an active page job. Failures
 * are caught into flags instead of being thrown.
 */
package app.compose2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import catalog.CatalogPagination
import catalog.CatalogRecommendationItem
import catalog.CatalogRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class DiscoveryViewModel(
    private val repository: CatalogRepository = CatalogRepository.lazyValue.value
) : ViewModel() {

    private val _state = MutableLiveData(DiscoveryUiState())
    val state: LiveData<DiscoveryUiState> = _state

    private var initialLoadJob: Job? = null
    private var nextPageJob: Job? = null

    /**
     * Falls back to a default state if the LiveData holds null, so callers never deal with null.
     */
    val currentState: DiscoveryUiState
        get() = _state.value ?: DiscoveryUiState()

    fun refresh() {
        if (
            initialLoadJob?.isActive == true
            || nextPageJob?.isActive == true
        ) {
            return
        }

        initialLoadJob = viewModelScope.launch {
            supervisorScope {
                // Reload as many pages as were loaded before
                val pageCount = (currentState.pagination?.page ?: 1).coerceAtLeast(1)
                _state.value = currentState.copy(
                    hasRequestedInitialPage = true,
                    isInitialLoading = true,
                    hasInitialError = false,
                    hasNextPageError = false
                )

                // Hot seasons load alongside the page loop below. runCatching keeps a failure
                // inside the Deferred, so await returns a failed Result instead of throwing.
                val hotDeferred = async { runCatching { repository.fetchSeasons() } }
                val recommendResult = runCatching {
                    val allItems = mutableListOf<CatalogRecommendationItem>()
                    var lastPagination: CatalogPagination? = null

                    for (page in 1..pageCount) {
                        val response = repository.api.fetchRecommendations(page.coerceAtLeast(1))
                        allItems += response.items
                        lastPagination = response.pagination
                        // Stops early if the server now reports fewer pages, and keeps the last
                        // pagination it saw.
                        if (!response.pagination.hasNextPage) {
                            break
                        }
                    }

                    // Items repeated across pages collapse to the first one with each stableId.
                    allItems.distinctBy { it.stableId } to lastPagination
                }

                val hotResult = hotDeferred.await()

                // A failed part keeps its previous value. hasInitialError is set only when the
                // reload failed and no page had ever loaded successfully. hasNextPageError lets
                // retry and loadNextPage react to the failure.
                _state.value = currentState.copy(
                    hotItems = hotResult.getOrElse { currentState.hotItems },
                    items = recommendResult.map { (items, _) -> items }.getOrElse { currentState.items },
                    pagination = recommendResult.map { (_, pagination) -> pagination }.getOrElse { currentState.pagination },
                    hasRequestedInitialPage = true,
                    isInitialLoading = false,
                    isRefreshing = false,
                    hasInitialError = recommendResult.isFailure && currentState.pagination == null,
                    hasNextPageError = recommendResult.isFailure
                )
            }
        }
    }

    /** Called as each card is bound; only the last loaded card, matched by stable id, loads the next page. */
    fun loadNextPageIfNeeded(card: CatalogRecommendationItem) {
        if (card.stableId != currentState.items.lastOrNull()?.stableId) {
            return
        }
        loadNextPage(false)
    }

    /** With items shown, the failed next page is retried; with none, the whole feed is reloaded. */
    fun retry() {
        if (currentState.hasAnyItems) {
            loadNextPage(true)
        } else {
            refresh()
        }
    }

    fun loadNextPage(force: Boolean) {
        val current = _state.value ?: return
        val pagination = current.pagination ?: return

        // One page request runs at a time, and none starts while refresh is loading or after the
        // last page. After a failure, further calls are skipped until retry passes force = true.
        if (current.isInitialLoading || current.isLoadingNextPage) return
        if (nextPageJob?.isActive == true) return
        if (!pagination.hasNextPage) return
        if (current.hasNextPageError && !force) return

        nextPageJob = viewModelScope.launch {
            val latest = currentState
            _state.value = latest.copy(isLoadingNextPage = true, hasNextPageError = false)

            runCatching {
                // Asks for the page after the one recorded when the call was made; for example,
                // page 2 leads to fetching page 3.
                repository.api.fetchRecommendations((pagination.page + 1).coerceAtLeast(1))
            }.onSuccess { response ->
                val merged = (currentState.items + response.items).distinctBy { it.stableId }
                _state.value = currentState.copy(
                    items = merged,
                    pagination = response.pagination,
                    isLoadingNextPage = false
                )
            }.onFailure {
                // The error flag set here blocks later calls that do not pass force.
                _state.value = currentState.copy(
                    isLoadingNextPage = false,
                    hasNextPageError = true
                )
            }
        }
    }
}
