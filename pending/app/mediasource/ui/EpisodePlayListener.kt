/*
 * Composable that gathers the manage activity's server list, media sources, statuses and overviews
 * as state, builds server cards from them and passes the cards with a ListActions bundle to
 * ServerListScreen. Nothing is drawn while the server LiveData holds null. Card building reruns
 * only when one of its four inputs changes. Each handler object is remembered per activity, so its
 * identity stays the same across recompositions.
 */
package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.releasenotes.AppearanceRepository
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class EpisodePlayListener(private val activity: MediaSourceManageActivity) {
  @Composable
  operator fun invoke() {
    val liveData = (activity.viewModel.value as AppearanceRepository).liveData
    val servers by liveData.observeAsState(liveData.value)
    val sourcesState = activity.mediaSourceService.sources.collectAsState()
    val statuses by activity.lazyInitializer.value.statuses.collectAsState()
    val overviews by activity.lazyInitializer.value.overviews.collectAsState()
    // All state readers above run before this return, so their subscriptions exist even while the
    // list is still null.
    val list = servers ?: return
    val context = LocalContext.current
    val sources = sourcesState.value
    val serverCards =
      remember(
        list,
        sources,
        statuses,
        overviews,
      ) {
        MediaServerCardUtils.buildServerCards(context, list, sourcesState.value, statuses, overviews)
      }
    // The effect restarts whenever the source list changes, cancelling any load still running; the
    // LoadMediaServersCoroutine object is the effect body.
    LaunchedEffect(
      sourcesState.value,
      LoadMediaServersCoroutine(activity, sourcesState, null),
    )
    val openServer: (MediaServerCardState) -> Unit =
      remember(activity) {
        MediaServerOpenHandler(activity)
      }
    val refreshServer = activity::refreshServer
    val actionOpen: (MediaServerCardState) -> Unit =
      remember(activity) {
        ActionHandler(activity)
      }
    val edit: (MediaServerCardState) -> Unit =
      remember(activity) {
        LaunchIntentHandler(activity)
      }
    val activate: (MediaServerCardState) -> Unit =
      remember(activity) {
        ItemLaunchHandler(activity)
      }
    val homeContent = activity::navigateToAddSource
    val delete = remember(activity) { PrefillServerHandler(activity) }
    // Arguments are positional, so their order must match the parameters of ListActions.
    val actions = ListActions(
      openServer,
      refreshServer,
      actionOpen,
      edit,
      activate,
      homeContent,
      delete,
      remember(activity) {
        MediaSourceActionHandler(
          activity,
          1,
        )
      },
    )
    ServerListScreen(serverCards, actions)
  }
}
