/*
 * A callable action that clears the activity's load state and then reloads the detail with the
 * stored loader and token.
 */
package app.mediadetail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchDetailAction(
    private val activity: com.melrelio.app.ui.detail.MediaDetailActivity,
    private val reqId: com.melrelio.app.content.MediaLoader,
    private val token: app.data.repository.ZaldaDex
) : () -> Unit {
    override fun invoke() {
        activity.loadState.value = null
        // The reload runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch { activity.reload(reqId, token) }
    }
}
