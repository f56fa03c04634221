/*
 * Runs a suspending operation for the manage screen and toasts the text it returns, while the
 * catch blocks choose the failure message. The finally block then clears the refresh and selection
 * state, re-enables confirm and rebuilds the sections, so the screen is unlocked again after
 * success, failure or cancellation.
 */
package app.iptv.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvManageActivity
import app.epg.IptvException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class IptvManageActionLambda(
    private val activity: IptvManageActivity,
    private val operation: suspend () -> CharSequence
) : suspend (CoroutineScope) -> Unit {
    operator override suspend fun invoke(scope: CoroutineScope) {
        try {
            Toast.makeText(activity, operation(), Toast.LENGTH_LONG).show()
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not shown as a failure.
            throw e
        } catch (e: Exception) {
            // Known failures carry their own message; anything else gets the generic one
            Toast.makeText(
                activity,
                (e as? IptvException)?.messageRes ?: R.string.iptv_action_failed,
                Toast.LENGTH_LONG
            ).show()
        } finally {
            activity.refreshing = false
            activity.selectedId = null
            activity.toolbar.confirm.isEnabled = true
            activity.rebuildSections()
        }
    }
}
