/*
 * Loads library section names off the main thread, keyed by id, and publishes them only if
 * requestId still matches viewModel.searchGeneration, so a stale load cannot overwrite a newer
 * one.
 */
package app.mediaserver.ui

import app.search.MediaSearchViewModel
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class LibraryNamesLoader(
    private val requestId: Int,
    private val viewModel: MediaSearchViewModel
) {
    suspend operator fun invoke() {
        val newNames = try {
            withContext(Dispatchers.IO) {
                LoadLibraryNames(viewModel).invoke()
            }.associate { it.id to it.name }
        } catch (e: CancellationException) {
            // Cancellation must propagate; other failures publish an empty map.
            throw e
        } catch (e: Exception) {
            HMLog.w("GlobalSearch", "读取资料库分区名称失败", e)
            emptyMap()
        }
        // Only apply the result if no newer request has started meanwhile
        if (requestId == viewModel.searchGeneration) {
            viewModel.librarySectionNames.value = newNames
        }
    }
}
