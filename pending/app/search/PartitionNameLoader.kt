/*
 * Runs BuildGroupingHelper's query on the IO dispatcher, turns the rows into an id-to-name map,
 * and stores it in the view model's fileProgress state only while requestId still equals
 * searchGeneration.
 */
package app.search

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class PartitionNameLoader(
    val requestId: Int,
    val viewModel: MediaSearchViewModel
) {
    suspend fun load() {
        var names = emptyMap<String, String>()
        try {
            names = withContext(Dispatchers.IO) {
                BuildGroupingHelper(viewModel).load()
            }.associate { it.id to it.name }
        } catch (e: CancellationException) {
            // This is rethrown so that cancellation still propagates. Any other failure is logged,
            // and the empty map is then published.
            throw e
        } catch (e: Exception) {
            HMLog.w("GlobalSearch", "\u8bfb\u53d6\u8d44\u6599\u5e93\u5206\u533a\u540d\u79f0\u5931\u8d25", e)
        }
        // Results of a superseded search are dropped.
        if (requestId == viewModel.searchGeneration) {
            viewModel.fileProgress.value = names
        }
    }
}
