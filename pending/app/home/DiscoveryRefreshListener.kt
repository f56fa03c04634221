/*
 * Starts a view-model refresh on swipe only if the state is not already refreshing and the stored
 * refresh job is not active, so repeated swipes do not stack jobs.
 */
package app.home

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch

class DiscoveryRefreshListener(private val viewModel: HomeViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (viewModel.currentState().isRefreshing) return
        val currentJob = viewModel.refreshJob
        if (currentJob != null && currentJob.isActive) return
        viewModel.refreshJob = viewModel.viewModelScope.launch { viewModel.refresh() }
    }
}
