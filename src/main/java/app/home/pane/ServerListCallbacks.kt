package app.home.pane

import app.bytes.HomeOrderFunction1
import app.bytes.PanoramaSelectFunction0
import app.bytes.PlayerDialogFunction0
import app.home2.DeleteServerAction
import app.landing.HomeClickHandler
import app.mediaserver.ActionHandler
import app.mediaserver.ResultDispatcher
import app.text2.HomeFragmentCallback
import app.text2.HomeMediaServerCallback
import app.text2.HomePlaybackCallback
import app.text2.LoginPlayerCallback
import app.ui.callbacks2.DispatchThunk
import com.melrelio.app.ui.player.DanmuOrLayoutHandler

/** Callbacks for the server list. */
class ServerListCallbacks(
    val close: PlayerDialogFunction0,
    val sort: DispatchThunk,
    val selectPanorama: PanoramaSelectFunction0,
    val selectMelreLio: () -> Unit,
    val manageMelreLio: () -> Unit,
    val selectServer: HomeFragmentCallback,
    val openServerDetail: HomeClickHandler,
    val refreshServer: HomePlaybackCallback,
    val editServerAppearance: HomeMediaServerCallback,
    val editServer: LoginPlayerCallback,
    val deleteServer: DeleteServerAction,
    val addServer: ResultDispatcher,
    val addDiscoveredServer: ActionHandler,
    val reorderServers: HomeOrderFunction1,
    val setLayout: DanmuOrLayoutHandler,
)
