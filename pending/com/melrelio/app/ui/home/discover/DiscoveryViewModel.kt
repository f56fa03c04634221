/*
 * Keeps the discovery screen's state in LiveData and fills it with recommendation pages and a hot
 * list from the repository. A full load re-fetches pages 1 through the current page while the hot
 * list loads at the same time, and an incremental load appends the single next page. The two job
 * handles stop overlapping loads. Every change goes through updateState, which applies a reducer
 * to the latest value on the main dispatcher of viewModelScope.
 */
package com.melrelio.app.ui.home.discover

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrelio.app.service.catalog.CatalogPagination
import com.melrelio.app.service.catalog.CatalogRecommendationItem
import com.melrelio.app.service.catalog.CatalogRecommendationPage
import com.melrelio.app.service.catalog.CatalogRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import discovery.DiscoveryState

@StabilityInferred(parameters = 0)
class DiscoveryViewModel(
    private val repository: CatalogRepository = CatalogRepository.shared
) : ViewModel() {

    private val stateLiveData = MutableLiveData(DiscoveryState())
    val uiState: LiveData<DiscoveryState> = stateLiveData
    private val currentState: DiscoveryState
        get() = stateLiveData.value ?: DiscoveryState()

    private var refreshJob: Job? = null
    private var pageJob: Job? = null

    fun loadIfNeeded() {
        // Returns without loading while isEmptyResult is set, which only happens after a full load
        // left both lists empty with a failed request.
        if (currentState.isEmptyResult) return
        startLoadingAll()
    }

    fun onItemDismissed(item: CatalogRecommendationItem) {
        // Only dismissing the current last item asks for another page; dismissing any other item
        // does nothing.
        if (item.stableId == currentState.items.lastOrNull()?.stableId) {
            loadNextPage()
        }
    }

    fun refreshWithDelay() {
        // Either the state flag or a live job blocks a second refresh.
        if (currentState.isRefreshing || refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            updateState { it.copy(isRefreshing = true) }
            // Keeps the refresh indicator visible for at least 450 ms.
            val delayTask = async { delay(450) }
            loadAllPages()
            delayTask.await()
            updateState { it.copy(isRefreshing = false) }
        }
    }

    fun startLoadingAll() {
        // A running page load also blocks a full load, so both never write state at once.
        if (refreshJob?.isActive == true || pageJob?.isActive == true) return
        refreshJob = viewModelScope.launch { loadAllPages() }
    }

    fun retryOrLoad() {
        val state = currentState
        if (!state.isLoadingHot) {
            startLoadingAll()
        } else {
            // force lets the page load run even though hasFailed is set.
            loadNextPage(force = true)
        }
    }

    private fun loadNextPage(force: Boolean = false) {
        val state = currentState
        val pagination = state.pagination ?: return
        if (state.isLoadingMore || state.isLoadingAll || pageJob?.isActive == true) return
        // After a failure, paging stops until a forced call.
        if (!pagination.hasNextPage || (state.hasFailed && !force)) return

        pageJob = viewModelScope.launch {
            updateState { it.copy(isLoadingMore = true, hasFailed = false) }
            // Requests the page after the one captured in the snapshot taken before launch.
            runCatching { repository.fetchRecommendations(pagination.page + 1) }
                .onSuccess { page -> updateState { merge(page, state = it) } }
                .onFailure { updateState { it.copy(isLoadingMore = false, hasFailed = true) } }
        }
    }

    private suspend fun loadAllPages() {
        supervisorScope {
            // A state at page 3 re-fetches pages 1 to 3, and a state with no pagination fetches
            // page 1.
            val targetPage = currentState.pagination?.page?.coerceAtLeast(1) ?: 1
            updateState {
                it.copy(isLoadingAll = true, isLoadingHot = true, isEmptyResult = false, hasFailed = false)
            }
            // runCatching holds a hot-list failure as a value, and supervisorScope keeps it from
            // cancelling the page loop.
            val hotTask = async { runCatching { repository.fetchHot() } }
            val pagesResult = runCatching {
                val pages = mutableListOf<CatalogRecommendationItem>()
                var pagination: CatalogPagination? = null
                for (page in 1..targetPage) {
                    val recommendationPage = repository.fetchRecommendations(page)
                    pages += recommendationPage.items
                    pagination = recommendationPage.pagination
                    // Stops early once the server reports no further page.
                    if (!recommendationPage.pagination.hasNextPage) break
                }
                // distinctBy keeps the first copy of each stableId. The pagination is the last
                // page fetched.
                pages.distinctBy { it.stableId } to pagination
            }
            val hotResult = hotTask.await()
            updateState { merge(pagesResult, hotResult, it) }
        }
    }

    private fun merge(page: CatalogRecommendationPage, state: DiscoveryState): DiscoveryState {
        // Existing items come first, so a duplicate keeps its earlier copy and position.
        val items = (state.items + page.items).distinctBy { it.stableId }
        return state.copy(
            items = items,
            pagination = page.pagination,
            isLoadingMore = false
        )
    }

    private fun merge(
        result: Result<Pair<List<CatalogRecommendationItem>, CatalogPagination?>>,
        hotResult: Result<List<CatalogRecommendationItem>>,
        state: DiscoveryState
    ): DiscoveryState {
        val pageResult = result.getOrNull()
        // A failed fetch keeps the previous values instead of clearing them.
        val items = pageResult?.first ?: state.items
        val pagination = pageResult?.second ?: state.pagination
        val hot = hotResult.getOrNull() ?: state.hot
        return state.copy(
            items = items,
            pagination = pagination,
            hot = hot,
            isLoadingAll = false,
            isLoadingHot = false,
            isEmptyResult = items.isEmpty() && hot.isEmpty() && (result.isFailure || hotResult.isFailure)
        )
    }

    private fun updateState(reducer: (DiscoveryState) -> DiscoveryState) {
        stateLiveData.value = reducer(currentState)
    }
}
