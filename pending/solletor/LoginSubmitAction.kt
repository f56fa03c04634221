/*
 * Captures the entered form strings and the player flag at construction. When invoked, it reads
 * the server type and current server from the activity and launches the ContentScreen block in the
 * view model's scope. The passed scope is not used, so the launched work is tied to the view model
 * rather than to the caller.
 */
package solletor

import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the login for the entered server data in the view model's scope.
 */
class LoginSubmitAction(
    private val implProvider: SolleTorActivity,
    private val nodeRecord: String,
    private val rawNode: String,
    private val rewardsUrl: String,
    private val rewardsManager: String,
    private val req: String,
    private val record: String,
    private val missingPlayer: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val prefs = implProvider.viewModel()
        // Server type and server are read at invocation time, not at construction, so changes made
        // after the action was created are picked up.
        val serverType = implProvider.serverType
        val server = implProvider.server
        prefs.viewModelScope.launch(
            block = ContentScreen(
                serverType, prefs, rawNode, req,
                missingPlayer, record, rewardsUrl, rewardsManager,
                server, nodeRecord
            )
        )
    }
}
