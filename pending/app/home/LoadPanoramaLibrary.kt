/*
 * Loads a library snapshot for the placeholder items and writes its resume, additions and rows
 * into the view model's state, clearing loading and error. Only on success does it also record
 * panoramaId as the pending key and rebuild recommendations and sync item ids.
 */
package app.home

import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

class LoadPanoramaLibrary(
    val viewModel: HomePanoramaViewModel,
    val panoramaId: String,
    val items: List<PlaceholderPanoramaItem>,
) {
    suspend operator fun invoke() {
        try {
            val repository = viewModel.repository
            // touch the shared library type set before loading
            PanoramaRepository.libraryTypes
            val startedAt = System.currentTimeMillis()
            val snapshot = coroutineScope {
                repository.loadLibrarySnapshot(items, startedAt)
            }

            viewModel.pendingKey = panoramaId
            viewModel.state.update {
                it.copy(
                    panoramaItems = snapshot.resume,
                    byFromApi = snapshot.additions,
                    items = snapshot.rows,
                    isLoading = false,
                    error = null,
                )
            }
            viewModel.rebuildRecommendations()
            viewModel.syncItemIds(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("HomePanorama", "读取全景片库失败 error=$e")
            // Rows, error and pending key keep their old values; only the loading flag drops.
            viewModel.state.update {
                it.copy(
                    isLoading = false,
                )
            }
        }
    }
}
