/*
 * Copies each emitted pair of provider and folder lists into the view model's state. When a query
 * is active, it then triggers library, cloud and live searches.
 */
package app.search

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.flow.FlowCollector

class SearchResultsCollector(
    private val viewModel: MediaSearchViewModel
) : FlowCollector<Pair<List<CloudProviderInfo>, List<MediaFolder>>> {
    override suspend fun emit(
        value: Pair<List<CloudProviderInfo>, List<MediaFolder>>
    ) {
        val (all, clouds) = value

        viewModel.libraryItems.value = clouds

        // Providers whose type is neither iptv nor in the cloud set go into neither list.
        viewModel.liveItems.value = all.filter { it.type == "iptv" }

        viewModel.cloudFiles.value =
            all.filter { it.type in setOf("aliyun", "115", "baidu", "evvanor", "smb", "webdav") }

        if (viewModel.getQuery().isNotEmpty()) {
            // Re-scan library only when the provider set changes.
            val scanned = clouds
            // Ids are compared as sets, so a change in order or a duplicate id does not force a
            // rescan. Cloud refresh and live search run on every emission while the query is
            // non-empty.
            val currentIds = scanned.map { it.libraryId() }.toSet()
            if (currentIds != viewModel.libraryIds) {
                viewModel.scanLibrary(viewModel.getQuery())
            }
            viewModel.refreshCloudSources(viewModel.getQuery())

            viewModel.startLiveSearch()
        }
    }
}
