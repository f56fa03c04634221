package app.home.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import app.landing.ProviderCatalog
import app.landing.SourceSheets
import com.melrelio.app.ui.home.rec.HomeFragment

@Composable
internal fun HomePaneContent(
    fragment: HomeFragment,
) {
    // Starts from an empty list, so hasPlexSource reads false until the view model's LiveData
    // first emits.
    val sources by fragment.viewModel.sources.observeAsState(initial = emptyList())
    // True once any configured source belongs to a known media server provider
    val hasPlexSource = remember(sources) { sources.any { source -> source.id in ProviderCatalog.mediaServerIds } }

    SourceSheets.MediaSourcesSheet(
        hasPlexSource = hasPlexSource,
        onAddPlex = { fragment.mediaPickerLauncherRef().launch(0L) },
        onSourceSelected = { source -> fragment.openSource(source) },
        onAddCloud = fragment::navigateToCloudSourceManage,
        onPlayLink = fragment::openUrlInputDialog,
        onPickFile = fragment::pickMediaFile,
        isVisible = false,
    )
}
