/*
 * Keeps a fragment's library poster wall in step with the library's folders, selected folder and
 * groups and with the fragment's sort state. A change in any of these four flows reloads posters
 * for the current folders and selection, and a newer emission cancels a load still running. A
 * result shows either the posters or the empty view; an error stops the refresh spinner and shows
 * the error view only before the first successful load.
 */
package app.library.ui

import androidx.core.view.isVisible
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveLibraryStateJob(
    private val fragment: HomeLibraryPosterWallFragment
) {
    suspend fun run() {
        val library = fragment.libraryScrapeService
        val folders = library.folders()
        val selectedFolder = library.selectedFlow
        // Equal consecutive group lists are dropped, so they do not cause a reload.
        val algorithms = library.groups().distinctUntilChanged()
        val state = combine(
            folders,
            selectedFolder,
            algorithms,
            fragment.sortState
        ) { dbFolders, selectedScrapeFolder, _, _ ->
            dbFolders to selectedScrapeFolder
        }
        state.collectLatest { (dbFolders, selectedScrapeFolder) ->
            try {
                val wallItems = fragment.loadPosters(dbFolders, selectedScrapeFolder)
                fragment.hasLoaded = true
                fragment.binding.swipeRefresh.isRefreshing = false
                if (wallItems.isEmpty()) {
                    fragment.showEmpty()
                } else {
                    fragment.showPosters(wallItems)
                }
            } catch (cancelled: CancellationException) {
                // Cancellation is rethrown so collectLatest can abandon this load when a newer
                // state arrives, instead of it being shown as an error.
                throw cancelled
            } catch (error: Exception) {
                val binding = fragment.binding
                binding.swipeRefresh.isRefreshing = false
                // The error screen only replaces an empty, never-loaded wall
                if (!fragment.hasLoaded && fragment.contentAdapter.currentList.isEmpty()) {
                    val message = error.message ?: "Failed to load Shelfly library"
                    fragment.clearPosters(null)
                    binding.title.text = fragment.getString(R.string.library_unavailable)
                    binding.message.text = message
                    binding.progress.isVisible = false
                    binding.posterGrid.isVisible = false
                    binding.errorView.isVisible = true
                    binding.emptyView.isVisible = false
                }
            }
        }
    }
}
