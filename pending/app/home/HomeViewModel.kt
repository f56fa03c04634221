/*
 * Holds home screen state in LiveData and launches refresh and next-page loads in viewModelScope.
 * The job fields keep at most one of each load running. A refresh is skipped while either job is
 * active. A next-page load is skipped while loading more, at the end, when no more pages exist, or
 * after an error unless it is forced.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import com.melrelio.app.service.catalog.CatalogRepository

class HomeViewModel(
    private val repository: CatalogRepository = CatalogRepository.shared
) : ViewModel() {
    val mutableState = MutableLiveData(HomeUiState())
    var refreshJob: Job? = null
    private var nextPageJob: Job? = null

    val uiState: LiveData<HomeUiState> get() = mutableState

    /**
     * Returns a fresh default state if the LiveData holds null.
     */
    fun currentState(): HomeUiState = mutableState.value ?: HomeUiState()

    fun refresh(): Unit {
        val job = refreshJob
        if (job?.isActive == true) return
        if (nextPageJob?.isActive == true) return
        refreshJob = viewModelScope.launch { supervisorScope(SupervisedLoadLambda(this@HomeViewModel)) }
    }
    fun loadNextPage(force: Boolean): Unit {
        val state = currentState()
        val nextPage = state.nextPage ?: return
        if (state.isLoadingMore || state.isEnd) return
        if (nextPageJob?.isActive == true) return
        // With hasNextPageError true, loadNextPage(false) returns here, while loadNextPage(true)
        // goes on to launch.
        if (!nextPage.hasMore || (state.hasNextPageError && !force)) return
        nextPageJob = viewModelScope.launch(block = NextPageLoadLambda(this, nextPage))
    }
}
