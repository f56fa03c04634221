/*
 * Starts a Plex PIN sign-in from the media source screen. It clears the old status and any pending
 * login, then creates a strong PIN and stores it on the activity. Next it passes the PIN id and
 * code to the login service as a foreground start and opens the browser auth page for that code. A
 * toast reports the outcome, failures also go to analytics, and coroutine cancellation is rethrown
 * instead of reported.
 */
package app.ui.compose

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.data.model.clearPendingLogin
import com.melrelio.app.R
import com.melrelio.app.service.PlexLoginService
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.coroutines.cancellation.CancellationException

@Suppress("TooGenericExceptionCaught")
class PlexAuthorizeAction(private val activity: MediaSourceManageActivity) {
    suspend operator fun invoke() {
        runCatching {
            activity.lastStatus = null
            clearPendingLogin(activity)
            activity.loginResult = activity.plexClient.createPin(strong = true)
            // requireNotNull throws if createPin left the result null, so a missing PIN ends up in
            // onFailure before the service starts.
            val pin = requireNotNull(activity.loginResult)
            val intent =
                Intent(activity, PlexLoginService::class.java)
                    .apply {
                        action = "action_start_login"
                        putExtra("extra_pin_id", pin.id)
                        putExtra("extra_pin_code", pin.code)
                    }
            activity.startForegroundService(intent)
            // A system property can replace the base URL; the client id and PIN code go in the
            // fragment after "#!?".
            val url =
                System.getProperty("melrelio.plex.auth_url", "https://app.plex.tv/auth/") + "#!?clientID=${activity.plexClient.getClientId()}&code=${requireNotNull(activity.loginResult).code}"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
            .onSuccess {
                Toast.makeText(activity, getLocalizedString(R.string.plex_authorize_success), Toast.LENGTH_LONG).show()
            }
            .onFailure { e ->
                if (e is CancellationException) throw e
                // Runs for any other exception, including a failed PIN request or a failed service
                // or activity start.
                AnalyticsEvents.trackSourceAddResult(TAG, "authorize", e)
                Toast
                    .makeText(
                        activity,
                        getLocalizedString(R.string.msg_start_failed, e.message.orEmpty()),
                        Toast.LENGTH_LONG,
                    ).show()
            }
    }

    companion object {
        private const val TAG = "plex"
    }
}
