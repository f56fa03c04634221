/*
 * Reloads the library poster wall whenever its saved sources, scrape state, enabled source ids or
 * sort state change, and switches the fragment between item, empty and error views. The four flows
 * are combined, but only sources and enabled ids reach loadItems; the other two only trigger
 * reloads. collectLatest cancels a load still running when newer values arrive, so only the latest
 * combination updates the UI.
 */
package app.home.library

import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class LibraryStateCollector(
    private val fragment: HomeLibraryPosterWallFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        combine(
            fragment.libraryScrapeService.observeLibrarySources(),
            fragment.libraryScrapeService.scrapeState,
            fragment.libraryScrapeService.observeEnabledSourceIds().distinctUntilChanged(),
            fragment.sortState
        ) { sources, _, enabledIds, _ ->
            Pair(sources, enabledIds)
        }.collectLatest { (savedLibrarySources, enabledLibrarySources) ->
            try {
                val items = fragment.loadItems(savedLibrarySources, enabledLibrarySources)
                // Records that content has been shown once; later failures check this before
                // replacing the screen with an error.
                fragment.loaded = true
                fragment.binding.swipeRefresh.isRefreshing = false
                if (items.isEmpty()) {
                    fragment.showEmpty()
                } else {
                    fragment.showItems(items)
                }
            } catch (error: CancellationException) {
                // Cancellation from collectLatest must propagate; catching it as an ordinary
                // failure would show an error for a superseded load.
                throw error
            } catch (error: Exception) {
                fragment.binding.swipeRefresh.isRefreshing = false
                // Once anything has loaded, failures are dropped and the current list stays
                // visible.
                if (fragment.loaded || fragment.contentAdapter.currentList.isNotEmpty()) {
                    return@collectLatest
                }
                val message = error.message ?: "Failed to load Fernview library"
                fragment.updateSummary(null)
                fragment.binding.messageTitle.text =
                    fragment.getString(R.string.source_movie_list_loading_failed)
                fragment.binding.messageText.text = message
                fragment.binding.contentList.visibility = View.GONE
                fragment.binding.loadingView.visibility = View.GONE
                fragment.binding.messageContainer.visibility = View.VISIBLE
                fragment.binding.actionButton.visibility = View.GONE
            }
        }
    }
}
