package app.home.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import app.landing.MediaSourcesSheet
import app.landing.ProviderCatalog
import com.melrelio.app.ui.home.rec.HomeFragment

@Composable
internal fun HomePaneContent(
    fragment: HomeFragment,
) {
    // Starts from an empty list, so hasLibrarySource reads false until the view model's LiveData
    // first emits.
    val sources by fragment.viewModel.sources.observeAsState(initial = emptyList())
    // True once any configured source is a media server or a cloud drive, the kinds a library
    // gathers.
    val hasLibrarySource = remember(sources) {
        sources.any { source ->
            ProviderCatalog.mediaServers.any { it.type == source.type } || source.type in ProviderCatalog.cloudProviderIds
        }
    }

    MediaSourcesSheet(
        showLibrary = hasLibrarySource,
        onCreateLibrary = fragment::openLibrary,
        onAddMediaServer = { spec -> fragment.openSource(spec) },
        onOpenCloudStorage = fragment::navigateToCloudSourceManage,
        onPlayLink = fragment::openUrlInputDialog,
        onPlayLocalFile = fragment::pickMediaFile,
    )
}
