/*
 * Keeps the feed state in LiveData and starts paging and refresh work on viewModelScope, keeping
 * each job in its own field so later calls can check whether it is still running. refresh does
 * nothing while either job is active. requestNextPage does nothing while a load-more job is
 * active.
 */
package app.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.ConfigHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedViewModel(
        val repository: ConfigHolder = ConfigHolder.defaultInstance.value,
) : ViewModel() {
    val state =
        MutableLiveData(
            FeedState()
        )

    private var refreshJob: Job? = null
    private var loadMoreJob: Job? = null

    fun currentState(): FeedState {
        // Falls back to a fresh FeedState while the LiveData has no value, so callers never handle
        // null.
        return state.value ?: FeedState()
    }

    /**
     * force only overrides isEnded. Every other guard still stops the request: no page info yet,
     * loading or error state, an active load-more job, or no next page.
     */
    fun requestNextPage(force: Boolean) {
        val s = currentState()
        val pg = s.pageInfo ?: return
        if (s.isLoading || s.hasError) return
        if (loadMoreJob?.isActive == true) return
        if (!pg.hasNext) return
        if (s.isEnded && !force) return

        loadMoreJob = viewModelScope.launch {
            AutoLoadCoroutine(
                viewModel = this@FeedViewModel,
                pg
            ).execute()
        }
    }

    fun refresh() {
        if (refreshJob?.isActive == true) return
        if (loadMoreJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            RefreshCoroutine(
                viewModel = this@FeedViewModel
            )
        }
    }

    fun getObservableState(): MutableLiveData<FeedState> {
        return state
    }
}
