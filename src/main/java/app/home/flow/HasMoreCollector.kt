/*
 * Emits the current hasMore value once, defaulting to true while it is unset.
 */
package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.emitHasMore(fragment: HomeFragment) {
    emit(fragment.viewModel.hasMore.value ?: true)
}
