/*
 * Runs a suspending management action and shows a long Toast: the returned string on success, or a
 * string resource on failure. Whatever the outcome, the finally block clears loading and activeId,
 * re-enables confirm and rebuilds the sections.
 */
package app.iptv.ui

import android.widget.Toast
import app.data.store.ResponseCodeException
import com.melrelio.app.ui.iptv.IptvManageActivity
import java.util.concurrent.CancellationException

internal suspend fun ManageActionCoroutine(activity: IptvManageActivity, block: suspend () -> String) {
        try {
            val message = block()
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of showing an error Toast; the
            // finally block still runs.
            throw e
        } catch (e: Exception) {
            val msgRes = when (e) {
                is ResponseCodeException -> e.messageRes
                else -> com.melrelio.app.R.string.alert_response_code
            }
            Toast.makeText(activity, msgRes, Toast.LENGTH_LONG).show()
        } finally {
            // Always leave the busy state and re-enable the confirm action
            activity.loading = false
            activity.activeId = null
            activity.toolbar.confirm.isEnabled = true
            activity.rebuildSections()
        }
    }
