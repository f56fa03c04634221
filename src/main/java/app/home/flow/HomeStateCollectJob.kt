/*
 * Combines the selected folder and the hasMore flag into one pair stream and feeds it to the home
 * scope collector.
 */
package app.home.flow

import androidx.lifecycle.asFlow
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

private suspend fun HomeFragment.collectHomeState() {
    // onStart seeds each input with its current value, a null hasMore becoming false;
    // distinctUntilChanged then skips any pair equal to the previous one.
    val scopeFlow = combine(
        viewModel.selectedFolder.asFlow().onStart { emit(viewModel.selectedFolder.value) },
        viewModel.hasMore.asFlow().onStart { emit(viewModel.hasMore.value ?: false) }
    ) { folder, panorama ->
        folder to panorama
    }.distinctUntilChanged()

    scopeFlow.collect(HomeScopeCollector(this))
}

/** Collects the home scope state of [fragment] until the calling coroutine is cancelled. */
class HomeStateCollectJob(private val fragment: HomeFragment) {
    suspend fun collect() = fragment.collectHomeState()
}
