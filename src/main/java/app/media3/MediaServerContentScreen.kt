/*
 * Bridges a TVMediaServerContentFragment into Compose. It gathers the fragment's viewModel, the
 * analytics object of the activity-scoped FeedViewModel, and callbacks built from the fragment,
 * then hands them with moveEventFlow to browseContent.
 */
package app.media3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.home.FeedViewModel
import app.home.FocusLambda
import app.res.browseContent
import app.util2.ViewEventFunction
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import com.melrelio.app.ui.player.MediaClickHandler

/**
 * Compose wrapper for TVMediaServerContentFragment
 */
@Composable
fun MediaServerContentScreen(
    fragment: TVMediaServerContentFragment
) {
    // Get the ViewModel from the fragment for Compose to observe
    val viewModel = fragment.viewModel
    // requireActivity throws if the fragment is detached; the provider scopes FeedViewModel to the
    // activity.
    val selectionController = remember {
        ViewModelProvider(fragment.requireActivity()).get(FeedViewModel::class.java).analytics
    }
    // Keyed on fragment, these callbacks are recreated only when a different fragment is passed.
    val openMedia = remember(fragment) { ViewEventFunction<Any?, Unit>(3, fragment) }
    val openSection = remember(fragment) { MediaClickHandler(2, fragment) }
    val removeResume = remember(fragment) { FocusLambda(1, fragment) }
    val openMediaSources = remember(selectionController) { SharedFlowEmitter(selectionController) }
    // Render the Compose UI
    browseContent(
        viewModel,
        openMedia,
        openSection,
        removeResume,
        openMediaSources,
        selectionController.moveEventFlow
    )
}
