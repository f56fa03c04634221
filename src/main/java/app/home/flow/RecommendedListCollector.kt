/*
 * Emits the current bookmarks LiveData value once, or an empty list while it holds none.
 */
package app.home.flow

import app.model.PlayerSource
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<PlayerSource>>.emitRecommendedList(fragment: HomeFragment) {
    emit(fragment.viewModel.bookmarks.value ?: emptyList())
}
