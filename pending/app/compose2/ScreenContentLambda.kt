/*
 * Builds the Compose content for two screens chosen by mode: mode 0 renders the discovery browser
 * for TVDiscoveryFragment, and any other mode renders the media list for MediaVideoListActivity.
 * Each branch converts the host's LiveData into Compose state with observeAsState. It then passes
 * the current values, along with callback objects from this package, to the screen composable.
 * Each callback is bound to the fragment, activity or view model that handles it.
 */
package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.data.model.MediaFolder.FolderType
import app.media.ContinueWatchingContent
import app.media3.ErrorLayoutState
import app.media3.ErrorState2
import app.media3.LoadedState
import mediaserver.LoadingState
import mediaserver.MediaListScreen
import app.media3.RefreshMediaAction
import app.search.SearchScreenCallbacks
import app.compose.snapshot.SortDialogAction
import widget.browserRoot

class ScreenContentLambda(
  private val mode: Int,
  private val target: Any,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composerIn: Composer, changedIn: Int) {
    when (mode) {
        0 -> {
          val fragment = target as TVDiscoveryFragment
          // DiscoveryUiState() is shown until the LiveData first emits, while folder and media
          // state start as null.
          val uiState = fragment.discoverViewModel.uiState.observeAsState(DiscoveryUiState())
          val folderState = fragment.serverViewModel.currentFolder.observeAsState()
          val mediaState = fragment.getMediaViewModel().stateView.observeAsState()

          val selectedFolder = folderState.value
          // This folder belongs to the media view model and is compared by identifier with the
          // observed selection, to tell whether the media state refers to that selection.
          val currentFolder = fragment.getMediaViewModel().currentFolder
          val currentMediaState = mediaState.value
          // The continue-watching rail only shows media server content for the folder the media view model has loaded.
          val continueWatchingSection = when {
            // Example: a selected non-server folder gives code 7 with no message, and a server
            // folder whose identifier differs from the loaded one gives 5.
            selectedFolder?.type != FolderType.MEDIA_SERVER -> ContinueWatchingContent(7, null, null)
            selectedFolder?.getIdentifier() != currentFolder?.getIdentifier() -> ContinueWatchingContent(5, null, null)
            currentMediaState is LoadedState -> {
              // A loaded state without a ContinueWatchingContent item falls back to code 7.
              currentMediaState.contentItems
                  .filterIsInstance<ContinueWatchingContent>()
                  .firstOrNull()
                  ?: ContinueWatchingContent(7, null, null)
            }
            // Only the error case carries a message, and it is copied from the error state.
            currentMediaState is ErrorState2 -> ContinueWatchingContent(
                3,
                currentMediaState.message,
                null
            )
            // LoadingState is compared with ==, so it is treated as one shared instance.
            currentMediaState == LoadingState -> ContinueWatchingContent(7, null, null)
            else -> ContinueWatchingContent(5, null, null)
          }

          // onPlaySource reuses ActivityLaunchLambda in mode 0, so picking a recommendation opens
          // its detail screen.
          browserRoot(
              state = uiState.value,
              onRetry = RetryReference(fragment.discoverViewModel),
              onLoadNext = LoadNextPageReference(fragment.discoverViewModel),
              rails = continueWatchingSection,
              openMedia = OpenResumeMediaReference(fragment),
              onRetryContinueWatching =
          RetryContinueWatchingReference(fragment.getMediaViewModel()),
              onPlaySource = ActivityLaunchLambda(0, fragment)
          )
        }
        else -> {
          val activityInstance = target as MediaVideoListActivity
          // An empty list, an empty query, ErrorLayoutState and false are shown until each
          // LiveData first emits.
          val mediaItemsState = activityInstance.viewModel.items.observeAsState(emptyList())
          val searchQueryState = activityInstance.viewModel.searchQuery.observeAsState("")
          val videoGridState = activityInstance.viewModel.errorState.observeAsState(ErrorLayoutState)
          val loadingState = activityInstance.viewModel.isLoading.observeAsState(false)

          // pageIndex is read from the activity's own state rather than from the view model.
          MediaListScreen(
              query = searchQueryState.value,
              items = mediaItemsState.value,
              videoGridState = videoGridState.value,
              loading = loadingState.value,
              pageIndex = activityInstance.pageIndexState.value,
              onOpen = activityInstance::openMedia,
              onSort = SortDialogAction(1, activityInstance),
              onFilter = activityInstance::showFilter,
              onRefresh = RefreshMediaAction(activityInstance),
              callbacks = SearchScreenCallbacks(1, activityInstance)
          )
        }
    }
  }
}
