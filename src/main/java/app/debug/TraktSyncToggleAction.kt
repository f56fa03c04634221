/*
 * Toggles Trakt sync from settings. With clearStored it signs out by dropping the cached token and
 * stored Trakt preferences, then refreshes the list; otherwise it opens the authorization page in
 * a browser and reports failure in a toast. Nothing happens while authorization is in progress.
 */
package app.debug

import android.content.Intent
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

class TraktSyncToggleAction(
    private val activity: SyncSettingsActivity,
    private val clearStored: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (activity.isAuthorizing) {
            return
        }
        if (clearStored) {
            // Forget the cached session and the stored authorization
            TraktSyncService.token = null
            // Mode 0 is MODE_PRIVATE; apply() writes in the background.
            activity.applicationContext.getSharedPreferences("trakt_preferences", 0).edit()
                .remove("trakt_token_json")
                .remove("trakt_user_display_name")
                .remove("trakt_sync_enabled")
                .remove("trakt_oauth_state")
                .apply()
            Toast.makeText(activity, R.string.trakt_disabled_toast, Toast.LENGTH_SHORT).show()
            activity.refreshItems()
            return
        }
        // Catches failures from building the URI as well as from having no activity to view it.
        val error = runCatching {
            val uri = TraktSyncService.authorizationUri(activity)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }.exceptionOrNull()
        if (error != null) {
            Toast.makeText(
                activity,
                activity.getString(R.string.trakt_auth_failed, error.localizedMessage ?: ""),
                Toast.LENGTH_LONG,
            ).show()
        }
    }
}
