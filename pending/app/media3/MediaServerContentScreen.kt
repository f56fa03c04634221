package app.media3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.home.FeedViewModel
import app.res.browseContent
import app.util2.ViewEventFunction
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment

/**
 * Compose wrapper for TVMediaServerContentFragment
 */
@Composable
fun MediaServerContentScreen(
    fragment: TVMediaServerContentFragment
) {
    // Get the ViewModel from the fragment for Compose to observe
    val viewModel = fragment.viewModel
    // Looked up through the activity's ViewModelProvider, so this shares the FeedViewModel
    // instance held by the activity. The lookup runs only once for the life of this composition.
    val selectionController = remember {
        ViewModelProvider(fragment.requireActivity()).get(FeedViewModel::class.java).analytics
    }
    // Callbacks are remembered per fragment so browseContent gets the same lambda instances across
    // recompositions. A new fragment rebuilds them.
    val handleSelectItem = remember(fragment) {
        { video: ViewEventFunction<RootLevelContentCoroutines>? ->
            fragment.handleSelectItem(video)
        }
    }
    val openPlexMedia = remember(fragment) { { item: LoadedState -> fragment.openPlexMediaFolder(item) } }
    val onFocusChanged = remember(fragment) { { hasFocus: Boolean -> fragment.updateRecyclerViewEnabled(hasFocus) } }
    val openMediaSources = remember(selectionController) { selectionController::requestSourceDrawer }
    // Render the Compose UI
    browseContent(
        viewModel = viewModel,
        onHandleSelectItem = handleSelectItem,
        onOpenPlexMediaFolder = openPlexMedia,
        onFocusStateChanged = onFocusChanged,
        onOpenConfigureItems = openMediaSources,
        moveEventFlow = selectionController.moveEventFlow
    )
}
