/*
 * Renders the manage screen's server list. It observes the view model's sources, the service's
 * media folders, and the overview cache's status and overview flows, builds card states from them
 * with ServerCardBuilder, and passes them to ServerList together with callbacks bound to the
 * activity. The cards are rebuilt only when one of those four inputs changes.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import app.media.MediaServerOverviewCache
import app.mediaserver.PlayerStateHandler
import app.mediasource.ui.ListActions
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** 管理页面内容区域。 */
internal class ManageScreenContent(
    private val activity: MediaSourceManageActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val sources by activity.viewModel.sources.observeAsState(activity.viewModel.sources.value)
        val plexFolders by activity.mediaSourceService.mediaFolders.collectAsState()
        // The lazy loader's value must be a MediaServerOverviewCache, or this cast throws.
        val registry = activity.lazyLoader.value as MediaServerOverviewCache
        val serverStates by registry.statusFlow.collectAsState()
        val errorOverviews by registry.overviewsFlow.collectAsState()
        // Nothing is drawn until sources has a value, which is what keeps the sources!! below from
        // throwing.
        if (sources == null) {
            return
        }
        val context = LocalContext.current
        val cards =
            remember(
                sources,
                plexFolders,
                serverStates,
                errorOverviews,
            ) {
                ServerCardBuilder.buildServerCards(
                    context,
                    sources!!,
                    plexFolders,
                    serverStates,
                    errorOverviews,
                )
            }
        // Restarts on each new folder list and refreshes every media-server folder in the cache,
        // passing false each time.
        LaunchedEffect(plexFolders) {
            plexFolders.filter { it.type == MediaFolder.FolderType.MEDIA_SERVER }.forEach { registry.refresh(it, false) }
        }
        ServerList(
            cards,
            ListActions(
                ServerCardClickHandler(0, activity),
                activity::refreshServer,
                ServerCardMenuHandler(0, activity),
                OpenIntentHandler(activity),
                ServerRefreshHandler(activity),
                activity::startServerLogin,
                ServerLaunchHandler(0, activity),
                PlayerStateHandler(activity, 1),
            ),
        )
    }
}
